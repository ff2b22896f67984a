package com.calvitia.sports.activity;

import android.content.DialogInterface;

/**
 * Ends the run. flag is fixed at construction and passed unchanged to finishRunning.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final boolean flag;
    final RecordingSherlockActivity activity;

    ConfirmDialogClickListener(
            RecordingSherlockActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishRunning(flag);
    }
}
