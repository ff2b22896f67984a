/*
 * Handles a location fix from GpsLocationManager. A missing fix, or one with a nonzero error code,
 * is logged and a new request is made with the fragment's gpsListener. A good fix is stored as
 * currentLatLonPoint and sent for reverse geocoding.
 */
package com.calvitia.sports.fragments;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.FileLogger;

class GpsLocationCallback implements GpsLocationManager.GpsLocationListener {
    final HomeFragment fragment;

    GpsLocationCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onGpsLocationChange(Message msg) {
        AMapLocation aMapLocation = (AMapLocation) msg.obj;
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            FileLogger.log(this.fragment.getActivity(), "log", "mGpsLocationListener errorcode!=0", true);
            // Each failure issues another request at once; nothing here counts or limits the
            // retries.
            GpsLocationManager.getInstance().requestLocation(this.fragment.gpsListener);
            return;
        }
        FileLogger.log(this.fragment.getActivity(), "log", "mGpsLocationListener errorcode==0", true);
        this.fragment.currentLatLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // The lookup is asynchronous, so its address result arrives through geocodeSearch's own
        // listener, not through this callback.
        this.fragment.geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(this.fragment.currentLatLonPoint, 0.0f, "autonavi"));
    }
}
