package com.calvitia.sports.scanner;

import android.content.DialogInterface;

/**
 * Closes the scanner once the camera error dialog is confirmed or cancelled.
 */
class CameraErrorListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    CameraErrorListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
