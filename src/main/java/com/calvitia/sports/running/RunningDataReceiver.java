/*
 * Copies run figures from two background broadcasts into RunningIndoorActivity's fields, then asks
 * the activity to refresh its display.
 */
package com.calvitia.sports.running;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * BroadcastReceiver for updating indoor running data display.
 */
class RunningDataReceiver extends BroadcastReceiver {

    final RunningIndoorActivity activity;

    RunningDataReceiver(RunningIndoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The location broadcast carries distance, calorie and distance countdown. Missing extras
        // default to zero, and the doubles are narrowed to float.
        if (action.equals("com.calvitia.sports.location_in_background")) {
            activity.distance = (float) intent.getDoubleExtra("distance", 0.0d);
            activity.count = intent.getLongExtra("calorie", 0L);
            activity.forcedDistance = (float) intent.getDoubleExtra("distance_countdown", 0.0d);
        } else if (action.equals("com.calvitia.sports.timer_in_background")) {
            activity.elapsedTime = intent.getLongExtra("time", 0L);
            activity.forcedTime = intent.getLongExtra("time_countdown", 0L);
        }
        // Runs for any action, so an unmatched broadcast still redraws with the fields unchanged.
        activity.updateDisplay();
    }
}
