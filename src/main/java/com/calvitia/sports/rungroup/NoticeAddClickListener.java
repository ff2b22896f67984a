/*
 * Opens RunGroupAddNoticeActivity for the current team, passing runTeamId under run_group_team_id.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.view.View;

class NoticeAddClickListener implements View.OnClickListener {
    final RunGroupNoticeActivity activity;

    NoticeAddClickListener(RunGroupNoticeActivity runGroupNoticeActivity) {
        this.activity = runGroupNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), RunGroupAddNoticeActivity.class);
        intent.putExtra("run_group_team_id", this.activity.runTeamId);
        // Started for a result with request code 0, so the activity's result handler can tell this
        // return apart from others.
        this.activity.startActivityForResult(intent, 0);
    }
}
