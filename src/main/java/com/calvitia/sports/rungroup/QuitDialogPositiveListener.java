/*
 * Runs when the user confirms leaving the run group in the setting screen's dialog. It shows a
 * progress dialog, then sends the quit request with the team's id and the current user's id.
 * QuitRunTeamResponseHandler receives the reply and cancels the progress dialog.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;

class QuitDialogPositiveListener implements DialogUtils.PositiveListener {
    final RunGroupSettingActivity settingActivity;

    QuitDialogPositiveListener(RunGroupSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        ProgressDialogHelper.showProgress(this.settingActivity);
        ApiRequests.quitRunTeam(this.settingActivity.teamDetail.getTeamId(), UserManager2.getUserId(), new QuitRunTeamResponseHandler(this));
    }
}
