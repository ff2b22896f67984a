/*
 * Any tap on the map opens the activity's location picker; the tapped point is ignored.
 */
package com.calvitia.sports.rungroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class MapClickListener2 implements AMap.OnMapClickListener {
    final RungroupActiveAddActivity activeAddActivity;

    MapClickListener2(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onMapClick(LatLng point) {
        this.activeAddActivity.openLocationPicker();
    }
}
