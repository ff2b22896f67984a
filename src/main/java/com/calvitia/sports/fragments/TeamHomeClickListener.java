/*
 * Debounced click handler for one run team. It clears the team's new-member red point through
 * RedPointManager, then opens RunGroupHomeActivity with the team id under "run_group_team_id".
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetRunTeamAndOrgInfoRet;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.rungroup.RunGroupHomeActivity;

class TeamHomeClickListener extends DebouncedClickListener {

    final DiscoveryFragment fragment;
    final GetRunTeamAndOrgInfoRet.RunTeamInfoEntity teamInfo;

    TeamHomeClickListener(DiscoveryFragment fragment, GetRunTeamAndOrgInfoRet.RunTeamInfoEntity teamInfo) {
        this.fragment = fragment;
        this.teamInfo = teamInfo;
    }

    @Override
    public void onNoDoubleClick(View v) {
        //清除该跑团新成员加入的红点
        RedPointManager.getInstance().clearRedPointRunGroupNewJoin(0, teamInfo.getTeamId());

        // The red point is cleared before the activity starts, and both steps use the same
        // teamInfo captured at construction.
        Intent intent = new Intent(fragment.getActivity(), RunGroupHomeActivity.class);
        intent.putExtra("run_group_team_id", teamInfo.getTeamId());
        fragment.startActivity(intent);
    }

}
