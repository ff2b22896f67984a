/*
 * Handles the two background broadcasts and copies their values into RunScreenLockActivity's
 * package-visible fields. A location broadcast updates the distance fields and posts the waypoint
 * to the UI thread inside a LocationUpdateRunnable. A timer broadcast updates the elapsed and
 * countdown seconds and redraws at once.
 */
package com.calvitia.sports.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.Waypoint;

class LockScreenReceiver extends BroadcastReceiver {
    final RunScreenLockActivity activity;

    LockScreenReceiver(RunScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.calvitia.sports.location_in_background")) {
            // Missing extras default to zero, and refreshDisplay treats a zero countdown as "no
            // countdown", so it shows the plain totals instead.
            activity.distance = (float) intent.getDoubleExtra("distance", 0d);
            activity.distanceCountdown = (float) intent.getDoubleExtra("distance_countdown", 0);

            final Waypoint location = (Waypoint) intent.getParcelableExtra("location");
            App.Instance().runOnUiThread(new LocationUpdateRunnable(this, location));

        } else if (action.equals("com.calvitia.sports.timer_in_background")) {
            activity.elapsedSeconds = intent.getLongExtra("time", 0);
            activity.countdownSeconds = intent.getLongExtra("time_countdown", 0);
            activity.refreshDisplay();
        }
    }
}
