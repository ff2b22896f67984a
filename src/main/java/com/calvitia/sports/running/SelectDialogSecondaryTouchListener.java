/*
 * Touch listener for RunningSelectDialog's outdoor button: a press cancels the animator it was
 * given, and a release starts an outdoor run.
 */
package com.calvitia.sports.running;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for the secondary (outdoor) button: cancel animation on DOWN, start outdoor on UP.
 */
class SelectDialogSecondaryTouchListener implements View.OnTouchListener {

    final RunningSelectDialog dialog;
    final com.nineoldandroids.animation.ObjectAnimator animator;

    SelectDialogSecondaryTouchListener(RunningSelectDialog dialog,
                                        com.nineoldandroids.animation.ObjectAnimator animator) {
        this.dialog = dialog;
        this.animator = animator;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; move, cancel and other actions do
            // nothing.
            case 0:
                animator.cancel();
                break;
            case 1:
                dialog.startOutdoorRun();
                break;
        }
        // Returning true consumes every event, so no click listener fires.
        return true;
    }
}
