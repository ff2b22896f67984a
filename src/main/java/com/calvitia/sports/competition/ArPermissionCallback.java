/*
 * When both permissions are granted, launches UnityPlayerPortraitBackActivity with ar_type 0 and
 * the fragment's 2D AR picture count as task_ar_num. It also passes the mission, path and item ids
 * and the task's fields; otherwise it shows a toast.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.ar.UnityPlayerPortraitBackActivity;

import java.util.ArrayList;

import rx.functions.Action1;

class ArPermissionCallback implements Action1<Boolean> {

    final ArClickListener parent;

    ArPermissionCallback(ArClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            Intent intent = new Intent(parent.fragment.getActivity(), UnityPlayerPortraitBackActivity.class);
            intent.putExtra("ar_type", 0);
            // The cast requires getResources to return an ArrayList at runtime.
            intent.putStringArrayListExtra("task_url", (ArrayList<String>) parent.entity.getResources());
            intent.putExtra("activity_id", parent.fragment.missionId);
            intent.putExtra("path_id", parent.fragment.pathId);
            intent.putExtra("item_id", parent.fragment.itemId);
            intent.putExtra("task_ar_num", parent.fragment.arPicturesCount2d);
            intent.putExtra("task_id", parent.entity.getId());
            intent.putExtra("mission_type", parent.entity.getType());
            intent.putExtra("is_extra", parent.entity.getIs_extra_mission());
            intent.putExtra("ticketId", parent.entity.getPrize_ticket_id());
            // The screen is started with startActivity, not for a result, so the fragment gets no
            // onActivityResult call when it closes.
            parent.fragment.startActivity(intent);
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }

}
