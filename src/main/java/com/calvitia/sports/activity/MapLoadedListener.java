/*
 * When the map finishes loading, replays the last known location through the activity's
 * onLocationChanged and then sets the camera zoom to level 20.
 */
package com.calvitia.sports.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final RecordingSherlockActivity activity;

    MapLoadedListener(RecordingSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.onLocationChanged(activity.lastLocation);
        activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(20));

    }
}
