package com.calvitia.sports.camera;

/**
 * Starts the preview again after a single-shot picture was saved, so the next one can be taken.
 */
class ResetRunnable implements Runnable {
	final WatermarkCameraFragment.CameraHostImpl host;

	ResetRunnable(WatermarkCameraFragment.CameraHostImpl host) {
		this.host = host;
	}

	@Override
	public void run() {
		WatermarkCameraFragment fragment = host.getFragment();
		if (fragment.getCameraView() != null) {
			fragment.restartPreview();
		}
	}
}
