/*
 * Runnable that starts the frame animation set as the logo image's background; that background
 * must be an AnimationDrawable, or the cast fails.
 */
package com.calvitia.sports.activity;

import android.graphics.drawable.AnimationDrawable;

class SplashAnimationStarter implements Runnable {
    final SplashActivityNew activity;

    SplashAnimationStarter(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AnimationDrawable drawable = (AnimationDrawable) activity.logoImageView.getBackground();
        drawable.start();
    }

}
