package com.calvitia.sports.activity;

import android.content.DialogInterface;

/**
 * Ends the run. isSuccess is fixed at construction and passed unchanged to finishRunning.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final boolean isSuccess;
    final RecordingSherlockActivity activity;

    ConfirmDialogClickListener(
            RecordingSherlockActivity activity, boolean isSuccess) {
        this.activity = activity;
        this.isSuccess = isSuccess;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishRunning(isSuccess);
    }
}
