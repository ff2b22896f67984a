/*
 * Copies each frame's animated float onto a view's alpha and makes the view visible, so the view
 * shows while it fades.
 */
package com.calvitia.sports.views;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StarSplashView owner;
    final View view;

    AlphaUpdateListener(StarSplashView owner, View view) {
        this.owner = owner;
        this.view = view;
    };

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator was built with float values; any other value type fails
        // here.
        float alpha = (float) animation.getAnimatedValue();
        view.setAlpha(alpha);
        view.setVisibility(View.VISIBLE);
    }
}
