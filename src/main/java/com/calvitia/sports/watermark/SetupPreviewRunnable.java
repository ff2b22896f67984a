/*
 * Puts the camera fragment into the preview frame, then decides from the container's size whether
 * the 4:3 option is offered.
 */
package com.calvitia.sports.watermark;

import android.view.View;

import com.calvitia.sports.R;

class SetupPreviewRunnable implements Runnable {

	final WaterMarkActivity activity;
	
	SetupPreviewRunnable(WaterMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getFragmentManager().beginTransaction().replace(R.id.fl_camera, activity.cameraFragment).commitAllowingStateLoss();
		
		int containerWidth = activity.cameraContainer.getWidth();
		int containerHeight = activity.cameraContainer.getHeight();
		// For example, 1080 by 1920 gives 1.78, so 4:3 stays available. 1080 by 1200 gives 1.11,
		// so the scale button is clicked once, then disabled and hidden.
		if (containerHeight > containerWidth && (double)containerHeight/(double)containerWidth >= 4.0/3.0) {
			activity.support4to3 = true;
		} else {
			activity.support4to3 = false;
			activity.scaleButton.performClick();
			activity.scaleButton.setEnabled(false);
			activity.scaleButton.setVisibility(View.INVISIBLE);
		}
	}
	
}
