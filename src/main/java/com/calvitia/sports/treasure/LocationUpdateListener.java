/*
 * Handles location updates on the location screen: a valid fix is stored as currentLocation and a
 * start marker is added; anything else triggers another request.
 */
package com.calvitia.sports.treasure;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;

class LocationUpdateListener implements GpsLocationManager.GpsLocationListener {

    final TreasureStoreLocationActivity locationActivity;

    LocationUpdateListener(TreasureStoreLocationActivity activity) {
        this.locationActivity = activity;
    }

    @Override
    public void onGpsLocationChange(Message message) {
        AMapLocation curLocation = (AMapLocation) message.obj;
        // Needs a non-null fix with error code 0 and an existing map; unlike
        // DetailLocationListener, each valid update replaces the stored one, and each failure
        // requests again.
        if (curLocation != null && curLocation.getErrorCode() == 0 && (locationActivity.aMap != null)) {
            locationActivity.currentLocation = curLocation;
            locationActivity.addStartMarker();
        } else {
            GpsLocationManager.getInstance().requestLocation(locationActivity.locationListener);
        }
    }
}
