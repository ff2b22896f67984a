package com.calvitia.sports.scanner;

import android.view.SurfaceHolder;

/**
 * Opens the camera on a surface that already exists when the scanner resumes.
 */
class InitCameraRunnable implements Runnable {
    final CaptureActivity activity;
    final SurfaceHolder surfaceHolder;

    InitCameraRunnable(CaptureActivity activity, SurfaceHolder surfaceHolder) {
        this.activity = activity;
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public void run() {
        activity.initCamera2(surfaceHolder);
    }
}
