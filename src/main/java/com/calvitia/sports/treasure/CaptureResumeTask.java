package com.calvitia.sports.treasure;

class CaptureResumeTask implements Runnable {	
	final TreasureStoreCaptureActivity activity;
	
	CaptureResumeTask(TreasureStoreCaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Undoes CameraStartAction's capture layout and animators, then starts the capture
		// countdown.
		activity.setCaptureLayoutVisible(false);
		activity.stopRotationAnimators();
		activity.startCaptureCountdown();
	}
}
