package com.calvitia.sports.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the cover preview. Zoomable pictures inside it can throw while a pinch ends
 * mid-swipe; such touch errors are dropped instead of crashing the screen.
 */
public class CoverRevealViewPager extends ViewPager {

	public CoverRevealViewPager(Context context) {
		super(context);
	}

	public CoverRevealViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
