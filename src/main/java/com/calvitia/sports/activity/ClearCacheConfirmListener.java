/*
 * Dialog button listener that hides the log-upload dialog, shows the upload dialog, and then posts
 * empty message 1000 to the SettingActivity's handler.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideLogUploadDialog();
        activity.showUploadDialog();
        // Sent last, so whatever the handler does for message 1000 runs with the upload dialog
        // already showing.
        activity.handler.sendEmptyMessage(1000);
    }
}
