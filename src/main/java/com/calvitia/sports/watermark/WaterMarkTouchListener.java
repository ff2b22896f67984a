/*
 * Lets the user drag a view inside watermarkContainer's padded area. A down event records the raw
 * pointer position. Each move shifts the view's bounds by the change since the last event, clamps
 * them to the container padding, lays the view out there, and takes the current pointer as the new
 * reference. Every event is consumed.
 */
package com.calvitia.sports.watermark;

import android.view.MotionEvent;
import android.view.View;

class WaterMarkTouchListener implements View.OnTouchListener {

	final WaterMarkActivity activity;
	final View view;
	
	WaterMarkTouchListener(WaterMarkActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
    /**
     * Last pointer position in screen coordinates; raw values keep the view's own movement out of
     * the delta.
     */
    int downX;
    int downY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        }else if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
            int moveX = (int) (event.getRawX() - downX);
            int moveY = (int) (event.getRawY() - downY);

            int newLeft = v.getLeft() + moveX;
            int newRight = moveX + v.getRight();
            int newTop = v.getTop() + moveY;
            int newBottom = moveY + v.getBottom();
            
            if (newLeft <=  activity.watermarkContainer.getPaddingLeft()) {
            	newLeft = activity.watermarkContainer.getPaddingLeft();
            	newRight = newLeft + v.getWidth();
            }
            
            // The right clamp runs after the left one, so a view wider than the padded area ends
            // flush with the right limit.
            if (newRight > activity.watermarkContainer.getMeasuredWidth() - activity.watermarkContainer.getPaddingRight()) {
                newRight = activity.watermarkContainer.getMeasuredWidth() - activity.watermarkContainer.getPaddingRight();
                newLeft = newRight - v.getWidth();
            }
            
            // For example, with height 50 and top padding 20, top 10 to bottom 60 becomes top 20
            // to bottom 70.
            if (newTop <=  activity.watermarkContainer.getPaddingTop()) {
            	newTop = activity.watermarkContainer.getPaddingTop();
            	newBottom = newTop + v.getHeight();
            }
            
            if (newBottom >= activity.watermarkContainer.getMeasuredHeight() - activity.watermarkContainer.getPaddingBottom()) {
            	newBottom = activity.watermarkContainer.getMeasuredHeight() - activity.watermarkContainer.getPaddingBottom();
            	newTop = newBottom - v.getHeight();
            }

            // Clamping one edge also shifts the opposite edge, so the box keeps its size. E.g. width
            // 100, right limit 500, left 420 to right 520 becomes left 400 to right 500.
            if (newRight - newLeft >= view.getWidth() && newBottom - newTop >= view.getHeight()) {
                v.layout(newLeft, newTop, newRight, newBottom);
            }
            // Resetting the reference makes each move step incremental; otherwise every delta
            // would be measured from the down point again.
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        }else if(event.getAction() == MotionEvent.ACTION_UP)
        {
        }
        // Returning true keeps the following move and up events coming to this listener.
        return true;
    }
}
