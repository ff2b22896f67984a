/*
 * Positive button of the quit dialog. It shows progress and sends quitRunTeam for the activity's
 * team with the current user's id. QuitRunTeamHandler receives this listener so it can reach the
 * activity.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;

class QuitConfirmListener implements DialogUtils.PositiveListener {


    RunGroupManagerActivity activity;

    QuitConfirmListener(RunGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        ProgressDialogHelper.showProgress(activity);
        ApiRequests.quitRunTeam(activity.runTeamInfo.getTeamId(), UserManager2.getUserId(), new QuitRunTeamHandler(this));
    }
}
