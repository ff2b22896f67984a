/*
 * Forwards every tap on the map to the activity's pickLocation, ignoring the tapped coordinates.
 */
package com.calvitia.sports.rungroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class MapClickListener implements AMap.OnMapClickListener {
    final RunGroupCreateActivity activity;

    MapClickListener(RunGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.pickLocation();
    }
}
