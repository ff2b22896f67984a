/*
 * Runnable that starts the splash fade-out through the activity's fadeOutSplash.
 */
package com.calvitia.sports.activity;

class SplashJumpRunnable implements Runnable {
    final SplashActivityNew activity;

    SplashJumpRunnable(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fadeOutSplash();
    }
}
