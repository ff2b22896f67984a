/*
 * Handles a tap on a ranking row. On the run-group tab it opens a group's introduce page for the
 * first two positions and the group's home page for the others. On the other tab it opens the
 * user's personal page unless the row is the signed-in user.
 */
package com.calvitia.sports.nearby;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.rungroup.RunGroupHomeActivity;
import com.calvitia.sports.rungroup.RunGroupIntroduceActivity;
import com.calvitia.sports.user.UserManager2;

class RankingItemClickListener implements View.OnClickListener {
    final NearByListRankingDialogFragment.RankingAdapter adapter;

    final int position;
    final int status;
    /**
     * Holds a run-group id on the run-group tab and a user id on the user tab.
     */
    final long teamId;

    RankingItemClickListener(NearByListRankingDialogFragment.RankingAdapter adapter, int position, int status, long id) {
        this.adapter = adapter;
        this.position = position;
        this.status = status;
        teamId = id;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.tabIndex == 0) {
            // 跑团
            if (position == 0 || position == 1) {
                adapter.fragment.selectedIndex = status;
                Intent intent = new Intent(adapter.fragment.getActivity(), RunGroupIntroduceActivity.class);
                intent.putExtra("run_group_team_id", teamId);
                intent.putExtra("pageFrom", "nearBy");
                adapter.fragment.startActivityForResult(intent, 2);
            } else {
                Intent intent = new Intent(adapter.fragment.getActivity(), RunGroupHomeActivity.class);
                intent.putExtra("run_group_team_id", teamId);
                adapter.fragment.startActivity(intent);
            }
        } else {
            // 用户
            if (teamId != UserManager2.getUserId()) {
                Intent intent = new Intent(adapter.fragment.getActivity(), PersonalCenterActivity.class);
                intent.putExtra("UserId", teamId);
                adapter.fragment.startActivity(intent);
            }
        }
    }
}
