/*
 * Moves the user's marker on the single item map to a captured location, then refits the camera so
 * it shows that point and the target. The first run creates the marker and hands it to the sensor
 * helper. Later runs only reposition it.
 */
package com.calvitia.sports.treasure;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

class TaskLocationUpdateRunnable implements Runnable {
    final TreasureTaskSingleItemDetailActivity activity;
    final AMapLocation location;

    TaskLocationUpdateRunnable(TreasureTaskSingleItemDetailActivity activity, AMapLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (activity.currentMarker == null) {
            activity.addStartMarker(currentLatLng);
            activity.sensorHelper.setCurrentMarker(activity.currentMarker);
        } else {
            activity.currentMarker.setPosition(currentLatLng);
        }

        activity.fitCameraToPoints(activity.targetLocation, currentLatLng);
    }
}
