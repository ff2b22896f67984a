/*
 * Forwards each touch event on the attached view to the list's gesture detector and returns
 * whether the detector consumed it.
 */
package com.calvitia.sports.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {
	HorizontalListViewTouchListener(HorizontalListView list) {
		this.list = list;
	}

	final HorizontalListView list;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return list.gestureDetector.onTouchEvent(event);
	}
}
