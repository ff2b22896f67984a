/*
 * When the dismiss animation ends, it hides mainView, finishes the activity and passes 0, 0 to
 * overridePendingTransition so no exit animation plays.
 */
package com.calvitia.sports.keeplive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SlideEndListener extends AnimatorListenerAdapter {
    final RunScreenLockActivity activity;

    SlideEndListener(RunScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mainView.setVisibility(View.GONE);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
