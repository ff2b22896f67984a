/*
 * Applies one good location fix on the UI thread. The first fix creates the position marker and
 * gives it to the shake sensor helper, later fixes only move it, and every fix refits the camera
 * so the position stays in view.
 */
package com.calvitia.sports.hotarea;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

class LocationUpdateTask implements Runnable {
    final HotAreaShakeTipActivity activity;
    final AMapLocation location;

    LocationUpdateTask(HotAreaShakeTipActivity activity, AMapLocation location) {
        this.activity = activity;
        this.location = location;
    }
    @Override
    public void run() {
        LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
        if(activity.locationMarker == null) {
            activity.addLocationMarker(pos);
            activity.shakeSensor.setCurrentMarker(activity.locationMarker);
        }else {
            activity.locationMarker.setPosition(pos);
        }
        activity.moveCameraToBounds(pos);

    }
}
