/*
 * Makes a hidden view appear when run as an RxJava action, and ignores the Long argument. The view
 * is shown and faded in over one second. A DrawableCenterTextView also gets a small upward nudge.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.calvitia.sports.views.DrawableCenterTextView;

import rx.functions.Action1;

class FadeInAction implements Action1<Long> {
    final LoginSherlockActivity activity;
    final View view;

    FadeInAction(LoginSherlockActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void call(Long l) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(1000L).start();
        if (view instanceof DrawableCenterTextView) {
            float originY = view.getTranslationY();
            // Moves from the current offset up to -12 pixels and settles back at -10 over 400 ms,
            // a short overshoot.
            ObjectAnimator.ofFloat(view, "translationY", originY, -12f, -10f)
                    .setDuration(400L).start();
        }
    }
}
