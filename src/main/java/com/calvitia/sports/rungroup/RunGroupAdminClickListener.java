/*
 * Admin-area button. adminType 0 opens the quit dialog; any other value opens the disband page.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

class RunGroupAdminClickListener implements View.OnClickListener {

    RunGroupManagerActivity activity;

    RunGroupAdminClickListener(RunGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.runTeamInfo.getAdminType() == 0) {
            activity.showQuitDialog();
        } else {
            activity.openDisbandPage();
        }
    }
}
