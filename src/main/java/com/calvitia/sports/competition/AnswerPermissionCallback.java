/*
 * Receives the permission result for an answer task. When it is granted, it starts
 * CompetitionAnswerActivity for a result, passing the fragment's mission, team, item and path ids
 * plus the task's own fields; when it is denied, it only shows a toast.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;

import java.util.ArrayList;

import rx.functions.Action1;

class AnswerPermissionCallback implements Action1<Boolean> {

    final AnswerClickListener parent;

    AnswerPermissionCallback(AnswerClickListener parent) {
            this.parent = parent;
    }

    @Override
    public void call(Boolean aBoolean) {
            if (aBoolean) {
                Intent intent = new Intent(parent.fragment.getActivity(), CompetitionAnswerActivity.class);
                // The cast requires the task's resources list to be an ArrayList at runtime.
                intent.putStringArrayListExtra("task_url",(ArrayList<String>) parent.entity.getResources());
                intent.putExtra("activity_id", parent.fragment.missionId);
                intent.putExtra("team_id", parent.fragment.teamId);
                intent.putExtra("item_id", parent.fragment.itemId);
                intent.putExtra("path_id", parent.fragment.pathId);
                intent.putExtra("task_id", parent.entity.getId());
                intent.putExtra("mission_type", parent.entity.getType());
                intent.putExtra("is_extra", parent.entity.getIs_extra_mission());
                // is_rich_text is true only when the task detail version equals 1.
                intent.putExtra("is_rich_text", parent.fragment.taskDetail.getVersion()  == 1);
                intent.putExtra("ticketId", parent.entity.getPrize_ticket_id());
                // Starting with REQUEST_CODE lets the fragment recognise this screen's result in
                // onActivityResult.
                parent.fragment.startActivityForResult(intent, CompetitionAnswerActivity.REQUEST_CODE);
            } else {
                App.Instance().showToast("请开启对应权限，才可以正常使用");
            }
    }

}
