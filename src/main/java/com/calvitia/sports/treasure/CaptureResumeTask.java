package com.calvitia.sports.treasure;

class CaptureResumeTask implements Runnable {	
	final TreasureStoreCaptureActivity activity;
	
	CaptureResumeTask(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Undoes CameraStartAction's surface skip and animators, then starts the capture
		// countdown.
		activity.setSkipCameraSurface(false);
		activity.stopRotationAnimators();
		activity.startCaptureCountdown();
	}
}
