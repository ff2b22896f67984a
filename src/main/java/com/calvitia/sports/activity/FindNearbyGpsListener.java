/*
 * Receives location updates for the nearby map. A usable fix is stored and the map moved to it;
 * anything else triggers a new location request.
 */
package com.calvitia.sports.activity;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;

class FindNearbyGpsListener implements GpsLocationManager.GpsLocationListener {
    final FindNearbyWithMapActivity activity;

    FindNearbyGpsListener(FindNearbyWithMapActivity activity) { this.activity = activity; }

    @Override
    public void onGpsLocationChange(Message msg) {
        AMapLocation aLocation = (AMapLocation)msg.obj;
        // A fix counts only when it is present, has error code 0 and the map already exists;
        // otherwise a new request goes out with the activity's callback.
        if (aLocation != null && aLocation.getErrorCode() == 0 && activity.aMap != null) {
            activity.lastLocation = aLocation;
            activity.moveToLocation();
        } else {
            GpsLocationManager.getInstance().requestLocation(activity.locationCallback);
        }
    }
}
