/*
 * Puts the camera fragment into the fl_camera container, then shows the take-photo, flash,
 * camera-switch and operations controls, so the capture controls appear together with the camera
 * view.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.R;

class ShowCameraFragmentRunnable implements Runnable {
    final TakePictureActivity activity;

    ShowCameraFragmentRunnable(TakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getFragmentManager().beginTransaction().replace(R.id.fl_camera,
                this.activity.mCameraFragment).commit();
        this.activity.takePhotoButton.setVisibility(View.VISIBLE);
        this.activity.flashButton.setVisibility(View.VISIBLE);
        this.activity.cameraSwitchButton.setVisibility(View.VISIBLE);
        this.activity.operationsLayout.setVisibility(View.VISIBLE);
    }
}
