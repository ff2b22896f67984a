/*
 * Dialog button listener for SettingActivity that only hides the log-upload dialog, whichever
 * dialog or button index it receives.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideLogUploadDialog();
    }
}
