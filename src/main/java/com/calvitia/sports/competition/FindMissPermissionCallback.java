/*
 * When permission is granted, starts CompetitionFindMissActivity with the task resources, the
 * fragment's mission, item and path ids, and the task's fields. A denial only shows a toast.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.competition.findmiss.CompetitionFindMissActivity;

import java.util.ArrayList;

import rx.functions.Action1;

class FindMissPermissionCallback implements Action1<Boolean> {

    final FindMissClickListener parent;

    FindMissPermissionCallback(FindMissClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            Intent intent = new Intent(parent.fragment.getActivity(), CompetitionFindMissActivity.class);
            // The cast requires the task's resources list to be an ArrayList at runtime.
            intent.putStringArrayListExtra("task_url", (ArrayList<String>) parent.entity.getResources());
            intent.putExtra("activity_id", parent.fragment.missionId);
            intent.putExtra("item_id", parent.fragment.itemId);
            intent.putExtra("path_id", parent.fragment.pathId);
            intent.putExtra("task_id", parent.entity.getId());
            intent.putExtra("mission_type", parent.entity.getType());
            intent.putExtra("is_extra", parent.entity.getIs_extra_mission());
            intent.putExtra("ticketId", parent.entity.getPrize_ticket_id());
            // Request code 18 is the value the fragment's onActivityResult must match to see this
            // screen's result.
            parent.fragment.startActivityForResult(intent, 18);
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }
}
