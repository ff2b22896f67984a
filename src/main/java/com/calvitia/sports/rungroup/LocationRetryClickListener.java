/*
 * Retry button on the location screen. It asks GpsLocationManager for a new fix delivered to the
 * activity's locationCallback, the same callback that RunGroupLocationListener uses when it
 * retries.
 */
package com.calvitia.sports.rungroup;

import android.view.View;

import com.calvitia.sports.manager.GpsLocationManager;

class LocationRetryClickListener implements View.OnClickListener {

    RunGroupLocationActivity activity;

    LocationRetryClickListener(RunGroupLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GpsLocationManager.getInstance().requestLocation(activity.locationCallback);
    }
}
