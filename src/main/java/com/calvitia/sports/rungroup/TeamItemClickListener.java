/*
 * Opens a team's home screen from the user's team list after clearing that team's new-join red
 * point.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetMyRunTeamListRet;
import com.calvitia.sports.manager.RedPointManager;

class TeamItemClickListener implements View.OnClickListener {
    final RunGroupMyActivity.TeamAdapter adapter;
    final GetMyRunTeamListRet.RunTeamBaseInfo info;

    TeamItemClickListener(RunGroupMyActivity.TeamAdapter teamAdapter, GetMyRunTeamListRet.RunTeamBaseInfo runTeamBaseInfo) {
        this.adapter = teamAdapter;
        this.info = runTeamBaseInfo;
    }

    @Override
    public void onClick(View v) {
        // The red point is cleared with 0 and the team id before navigation, so it is gone even if
        // the user backs out at once.
        RedPointManager.getInstance().clearRedPointRunGroupNewJoin(0, this.info.getTeamId());
        Intent intent = new Intent(this.adapter.activity.getApplicationContext(), RunGroupHomeActivity.class);
        // The team id is passed under run_group_team_id, the same key NoticeAddClickListener uses
        // for its team id.
        intent.putExtra("run_group_team_id", this.info.getTeamId());
        this.adapter.activity.startActivity(intent);
    }
}
