/*
 * While a camera fragment exists, asks it to autofocus on every touch event. Returns false so the
 * touch still reaches other handlers.
 */
package com.calvitia.sports.watermark;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

	final WaterMarkActivity activity;
	
	FocusTouchListener(WaterMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.cameraFragment != null) {
			activity.cameraFragment.autoFocus();
		}
		return false;
	}
	
}
