package com.calvitia.sports.camera;

/**
 * Opens the camera preview with the controls in their taking-a-photo state, once the screen has
 * laid out.
 */
class InitRunnable implements Runnable {
	final WatermarkActivity activity;

	InitRunnable(WatermarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.mDestroyed) {
			activity.resetToCameraView();
		}
	}
}
