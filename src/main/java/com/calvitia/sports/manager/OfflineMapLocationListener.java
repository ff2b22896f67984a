/*
 * Adapts GpsLocationManager's message callback to OfflineMapDownloadManager. A message whose obj
 * is an AMapLocation with error code 0 goes to onRegeocodeSearched, and any other is dropped.
 */
package com.calvitia.sports.manager;

import android.os.Message;

import com.amap.api.location.AMapLocation;

class OfflineMapLocationListener implements GpsLocationManager.GpsLocationListener {

    final OfflineMapDownloadManager manager;

    @Override
    public void onGpsLocationChange(Message msg) {
        // msg.obj must be an AMapLocation or null; any other type throws ClassCastException here.
        AMapLocation location = (AMapLocation) msg.obj;
        if (location != null && location.getErrorCode() == 0)
            manager.onRegeocodeSearched(location);
    }

    OfflineMapLocationListener(OfflineMapDownloadManager ofmapdownloadmanager) {
        manager = ofmapdownloadmanager;
    }
}
