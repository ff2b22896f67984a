/*
 * Runs on the UI thread to pack one fix and the manager's current gpsStatus into a Message for the
 * registered listener.
 */
package com.calvitia.sports.manager;

import android.os.Message;

import com.amap.api.location.AMapLocation;

class GpsMessageRunnable implements Runnable {
    final GpsLocationManager gpsManager;
    final AMapLocation location;

    GpsMessageRunnable(GpsLocationManager gpsManager, AMapLocation location) {
        this.gpsManager = gpsManager;
        this.location = location;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            msg.obj = location;
        } catch (Exception e) {
            msg.obj = null;
        }
        msg.arg1 = gpsManager.gpsStatus;
        GpsLocationManager.GpsLocationListener listener = gpsManager.callback == null ? null
                : gpsManager.callback.get();
        // A collected listener makes this drop the reference, so dispatchLocation stops posting
        // later fixes to the UI thread.
        if (listener != null) {
            listener.onGpsLocationChange(msg);
        } else {
            gpsManager.callback = null;
        }
    }
}
