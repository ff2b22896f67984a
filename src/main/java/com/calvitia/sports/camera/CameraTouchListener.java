package com.calvitia.sports.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Focuses the camera when the watermark pager over the preview is touched. The event is not
 * consumed, so the pager still swipes and clicks.
 */
class CameraTouchListener implements View.OnTouchListener {
	final WatermarkActivity activity;

	CameraTouchListener(WatermarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.mCamera != null
				&& activity.mCamera.getCameraView() != null && !activity.mCamera.getCameraView().isAutoFocusing()) {
			activity.mCamera.autoFocus();
		}
		return false;
	}
}
