/*
 * Lets the user drag a view inside the activity's watermarkLayout. The down event stores the raw
 * screen point. Each move shifts the view's edges by the delta, clamps them to the layout's padded
 * bounds, and lays the view out again only if it still fits at full size.
 */
package com.calvitia.sports.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class PictureDragTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the last handled event; raw values keep the delta independent of
     * the view moving under the finger.
     */
    int downX;
    int downY;
    final TakePictureActivity activity;
    final View view;

    PictureDragTouchListener(TakePictureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e("TAG", "event.getAction()=" + event.getAction());
        // Record the raw screen point where the drag starts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = (int) event.getRawX();
            this.downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The offset is measured from the previous event, because downX and
            // downY are reset after every move.
            int moveX = (int) (event.getRawX() - this.downX);
            int moveY = (int) (event.getRawY() - this.downY);
            int left = v.getLeft() + moveX;
            int right = v.getRight() + moveX;
            int top = v.getTop() + moveY;
            int bottom = v.getBottom() + moveY;
            // Each edge is clamped on its own, so hitting a border shrinks the rectangle instead
            // of shifting it; the size check below rejects such a rectangle.
            if (left <= this.activity.watermarkLayout.getPaddingLeft()) {
                left = this.activity.watermarkLayout.getPaddingLeft();
            }
            if (right > this.activity.watermarkLayout.getMeasuredWidth()
                    - this.activity.watermarkLayout.getPaddingRight()) {
                right = this.activity.watermarkLayout.getMeasuredWidth()
                        - this.activity.watermarkLayout.getPaddingRight();
            }
            if (top <= this.activity.watermarkLayout.getPaddingTop()) {
                top = this.activity.watermarkLayout.getPaddingTop();
            }
            if (bottom >= this.activity.watermarkLayout.getMeasuredHeight()
                    - this.activity.watermarkLayout.getPaddingBottom()) {
                bottom = this.activity.watermarkLayout.getMeasuredHeight()
                        - this.activity.watermarkLayout.getPaddingBottom();
            }
            // Example: a 100-wide view at left 10, in a layout with left padding 10, moved by -5
            // gives left clamped to 10 and right 105, a width of 95, so the view is not moved.
            if (right - left >= this.view.getWidth()
                    && bottom - top >= this.view.getHeight()) {
                v.layout(left, top, right, bottom);
            }
            this.downX = (int) event.getRawX();
            this.downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        // Returning true consumes the gesture, which the view needs to keep getting move events
        // after the down event.
        return true;
    }
}
