/*
 * Confirm button of the kick dialog. It shows progress and calls quitRunTeam with the team id and
 * the chosen member's uid. The position is passed on so RemoveMemberResponseHandler can remove
 * that row.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;

class RemoveMemberConfirmListener implements DialogUtils.PositiveListener {

    long userId;

    RunGroupMemberActivity activity;

    int position;

    RemoveMemberConfirmListener(RunGroupMemberActivity activity, long userId, int position) {
        this.activity = activity;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        ProgressDialogHelper.showProgress(activity);
        ApiRequests.quitRunTeam(activity.teamId, userId, new RemoveMemberResponseHandler(this));
    }
}
