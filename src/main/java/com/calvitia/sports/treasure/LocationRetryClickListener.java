/*
 * Retry button on the location screen: asks GpsLocationManager for a new location, delivered to
 * the activity's locationListener.
 */
package com.calvitia.sports.treasure;

import android.view.View;

import com.calvitia.sports.manager.GpsLocationManager;

class LocationRetryClickListener implements View.OnClickListener {

    final TreasureStoreLocationActivity locationActivity;

    LocationRetryClickListener(TreasureStoreLocationActivity activity) {
        this.locationActivity = activity;
    }

    @Override
    public void onClick(View v) {
        GpsLocationManager.getInstance().requestLocation(locationActivity.locationListener);
    }
}
