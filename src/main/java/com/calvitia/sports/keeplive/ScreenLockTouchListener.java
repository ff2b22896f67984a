/*
 * Sends every touch on the gesture view to the activity's GestureDetector. When the finger lifts
 * and no animation is running, it calls slideView to return mainView to 0, so a drag that neither
 * flung nor passed the threshold does not stay half-way.
 */
package com.calvitia.sports.keeplive;

import android.view.MotionEvent;
import android.view.View;

class ScreenLockTouchListener implements View.OnTouchListener {
    final RunScreenLockActivity activity;

    ScreenLockTouchListener(RunScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = activity.gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.slideAnimator == null) {
                activity.slideView(false, (int) activity.mainView.getY());
            }
        }
        return handled;
    }
}
