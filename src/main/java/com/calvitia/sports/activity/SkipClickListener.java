package com.calvitia.sports.activity;

import android.view.View;

/**
 * The splash ad's skip button: stops the ad countdown and moves on at once.
 */
class SkipClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.splashHandler.removeMessages(1001);
        activity.proceedToNext();
    }
}
