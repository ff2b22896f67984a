/*
 * When all permissions are granted, starts ARGpsActivity with the task resources, the fragment's
 * mission, path, item and team ids, and the task's id, type, extra flag and prize ticket. A denial
 * only shows a toast.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.ar.ARGpsActivity;

import java.util.ArrayList;

import rx.functions.Action1;

class GpsPermissionCallback implements Action1<Boolean> {

    final GpsClickListener parent;

    GpsPermissionCallback(GpsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            Intent intent = new Intent(parent.fragment.getActivity(), ARGpsActivity.class);
            // The cast requires getResources to return an ArrayList at runtime.
            intent.putStringArrayListExtra("task_url", (ArrayList<String>) parent.entity.getResources());
            intent.putExtra("activity_id", parent.fragment.missionId);
            intent.putExtra("path_id", parent.fragment.pathId);
            intent.putExtra("item_id", parent.fragment.itemId);
            intent.putExtra("team_id", parent.fragment.teamId);
            intent.putExtra("task_id", parent.entity.getId());
            intent.putExtra("mission_type", parent.entity.getType());
            intent.putExtra("is_extra", parent.entity.getIs_extra_mission());
            intent.putExtra("ticketId", parent.entity.getPrize_ticket_id());
            // No result is requested, so the fragment is not called back when this screen closes.
            parent.fragment.startActivity(intent);
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }
}
