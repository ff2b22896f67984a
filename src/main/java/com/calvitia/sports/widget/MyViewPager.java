package com.calvitia.sports.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The banner pager: while a finger is on it, it asks its handler to stop the auto-scroll timer
 * (message 2) and to start it again when the finger leaves (message 3).
 */
public class MyViewPager extends ViewPager {

	public static final int MSG_STOP_TIMER = 2;
	public static final int MSG_START_TIMER = 3;

	private Handler handler;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (handler != null) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					handler.sendEmptyMessage(MSG_STOP_TIMER);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					handler.sendEmptyMessage(MSG_START_TIMER);
					break;
				default:
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
