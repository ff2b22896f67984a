/*
 * Makes a ViewPager whose swipe paging can be switched on or off, while always grabbing touches
 * that land in the outer 5% of either screen edge. The screen width is read once, at construction.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.calvitia.sports.App;

public class CustomViewPager extends ViewPager {
	private boolean canTouchScroll = false;
	private int screenWidth;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		WindowManager wm = (WindowManager) App.Instance().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	
	public void setCanTouchScroll(boolean canTouchScroll) {
		this.canTouchScroll = canTouchScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With a 1080-pixel width, an x of 1026 or more, or 54 or less, is intercepted even when
		// canTouchScroll is false.
		if(event.getX() >= screenWidth * 0.95 || event.getX() <= screenWidth * 0.05){
			return true;
		}
		if(canTouchScroll){
			return super.onInterceptTouchEvent(event);
		}else{
			// Returning false leaves the gesture with child views, so paging by swipe stays off.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			// An IllegalArgumentException thrown by the base class is logged, and the event is
			// reported as not handled.
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}
}
