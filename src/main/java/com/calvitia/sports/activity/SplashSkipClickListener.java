/*
 * Skip-button handler that removes pending message 1001 from the splash handler and then calls
 * scheduleNext with zero delay.
 */
package com.calvitia.sports.activity;

import android.view.View;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashActivityNew activity;

    SplashSkipClickListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeMessages(1001);
        activity.scheduleNext(0L);
    }
}
