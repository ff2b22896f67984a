/*
 * Location-change listener for the AMap that ignores the Location it is given and only writes a
 * fixed debug line under the activity's TAG.
 */
package com.calvitia.sports.activity;

import android.location.Location;
import android.util.Log;

import com.amap.api.maps.AMap;

class MyLocationChangeListener implements AMap.OnMyLocationChangeListener {
    final RecordingSherlockActivity activity;

    MyLocationChangeListener(RecordingSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationChange(Location location) {
        Log.d(activity.TAG, "test");
    }
}
