/*
 * Copies each integer frame of the slide animator into mainView's Y, so the panel follows the
 * animation from its start value to its end position.
 */
package com.calvitia.sports.keeplive;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RunScreenLockActivity activity;

    SlideUpdateListener(RunScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int interpolatedValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        activity.mainView.setY((float) interpolatedValue);
    }
}
