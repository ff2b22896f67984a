package com.calvitia.sports.fragments;

import android.view.animation.Animation;

/**
 * Ends the run/step mode switch when the front scale animation has played: the mode button and
 * the auto refresh take effect again.
 */
class FrontScaleListener implements Animation.AnimationListener {
    final FrontScaleAnimationListener parent;

    FrontScaleListener(FrontScaleAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.fragment.isModeSwitching = false;
    }
}
