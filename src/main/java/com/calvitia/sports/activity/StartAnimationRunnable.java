/*
 * Starts a rotation animation on an image view when run. This lets the start be posted to a view
 * or handler queue instead of running at once.
 */
package com.calvitia.sports.activity;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

class StartAnimationRunnable implements Runnable {
    final BaseActivity activity;
    final ImageView view;
    final RotateAnimation animation;

    StartAnimationRunnable(BaseActivity activity, ImageView view, RotateAnimation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
