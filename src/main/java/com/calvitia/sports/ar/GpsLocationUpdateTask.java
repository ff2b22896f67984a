/*
 * Applies one location fix to the GPS map: on the first fix it adds the user marker and gives it
 * to the sensor helper, on later fixes it moves that marker. It then refits the camera to the
 * centre and the new point, and updates the entry state from whether the point lies inside the
 * centre circle.
 */
package com.calvitia.sports.ar;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

class GpsLocationUpdateTask implements Runnable {
    final ARGpsActivity activity;
    final AMapLocation location;

    GpsLocationUpdateTask(ARGpsActivity activity, AMapLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // The fix is converted to one LatLng that the marker, camera and circle test all reuse.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (activity.currentMarker == null) {
            activity.addUserMarker(latLng);
            activity.sensorHelper.setCurrentMarker(activity.currentMarker);

        } else {
            activity.currentMarker.setPosition(latLng);
        }

        // after update, adjust bounding box
        activity.moveCameraToBounds(activity.centerPosition, latLng);

        // check in center area
        boolean inCricle = ARGpsActivity.isInCenterCircle(latLng, activity.centerPosition, activity.activityRadius);
        activity.updateEnterState(inCricle);
    }
}
