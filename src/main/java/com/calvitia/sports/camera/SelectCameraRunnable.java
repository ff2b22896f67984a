package com.calvitia.sports.camera;

import com.calvitia.sports.R;

/**
 * Puts the chosen camera fragment into the camera container and has its pictures delivered to the
 * activity. Skipped once the activity is destroyed.
 */
class SelectCameraRunnable implements Runnable {
	final WatermarkActivity activity;

	SelectCameraRunnable(WatermarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mDestroyed || activity.mCamera == null) {
			return;
		}
		activity.mCamera.setTakePhoto(activity);
		activity.getFragmentManager().beginTransaction()
				.replace(R.id.fl_camera, activity.mCamera).commitAllowingStateLoss();
	}
}
