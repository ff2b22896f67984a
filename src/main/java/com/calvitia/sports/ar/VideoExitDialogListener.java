/*
 * Positive-button listener that calls the video activity's handleBack; the dialog and button index
 * are ignored.
 */
package com.calvitia.sports.ar;

import android.content.DialogInterface;

import com.calvitia.sports.dialog.DialogUtils;

class VideoExitDialogListener implements DialogUtils.PositiveListener {
    private final ARVideoPlayerActivity activity;

    VideoExitDialogListener(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialogInterface, int i) {
        this.activity.handleBack();
    }
}
