/*
 * Takes location updates for the detail screen and keeps only the first usable fix, converting it
 * and showing its marker; until one arrives it asks GpsLocationManager again with the activity's
 * locationCallback.
 */
package com.calvitia.sports.treasure;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.WaypointConverter;

class DetailLocationListener implements GpsLocationManager.GpsLocationListener {

    final TreasureStoreDetailActivity detailActivity;

    DetailLocationListener(TreasureStoreDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void onGpsLocationChange(Message message) {
        AMapLocation location = (AMapLocation) message.obj;
        // A fix is used only when none is stored yet, the message holds one with error code 0, and
        // the map exists; once location is set, later updates match neither branch and are
        // ignored.
        if (detailActivity.location == null && location != null && location.getErrorCode() == 0 && detailActivity.aMap != null) {
            detailActivity.location = WaypointConverter.constructRunGroupLocation(location);
            detailActivity.showLocationMarker();
        } else if (detailActivity.location == null) {
            GpsLocationManager.getInstance().requestLocation(detailActivity.locationCallback);
        }
    }
}
