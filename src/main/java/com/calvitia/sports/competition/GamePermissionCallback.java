/*
 * When storage permission is granted, starts GameActivity with the task resources and the
 * fragment's mission, item, path and team ids. It also passes the task's id, type, extra flag and
 * prize ticket; otherwise it shows a toast.
 */
package com.calvitia.sports.competition;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.game.GameActivity;

import java.util.ArrayList;

import rx.functions.Action1;

class GamePermissionCallback implements Action1<Boolean> {

    final GameStoragePermissionClickListener parent;

    GamePermissionCallback(GameStoragePermissionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            Intent intent = new Intent(parent.fragment.getActivity(), GameActivity.class);
            // The cast requires the task's resources list to be an ArrayList at runtime.
            intent.putStringArrayListExtra("task_url", (ArrayList<String>) parent.entity.getResources());
            intent.putExtra("activity_id", parent.fragment.missionId);
            intent.putExtra("item_id", parent.fragment.itemId);
            intent.putExtra("path_id", parent.fragment.pathId);
            intent.putExtra("team_id", parent.fragment.teamId);
            intent.putExtra("task_id", parent.entity.getId());
            intent.putExtra("mission_type", parent.entity.getType());
            intent.putExtra("is_extra", parent.entity.getIs_extra_mission());
            intent.putExtra("ticketId", parent.entity.getPrize_ticket_id());
            // No result is requested, so the fragment gets no onActivityResult call from the game
            // screen.
            parent.fragment.startActivity(intent);
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }

}
