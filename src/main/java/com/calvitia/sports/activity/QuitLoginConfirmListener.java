/*
 * Positive-button handler that shows a progress dialog and then sends the quit-login request,
 * whose QuitLoginResponseHandler either logs out or reports failure.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class QuitLoginConfirmListener implements DialogUtils.PositiveListener {
    final SettingActivity activity;

    QuitLoginConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        ProgressDialogHelper.showProgress(activity, false);
        ApiRequests.quitLogin(new QuitLoginResponseHandler(this));
    }
}
