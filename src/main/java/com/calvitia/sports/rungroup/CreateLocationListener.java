/*
 * Handles GPS fixes for the run-group creation screen. A fix is accepted only when no location has
 * been chosen yet, the fix is non-null with error code 0, and the activity's map exists. An
 * accepted fix becomes both the activity's location and its selected location, and the marker is
 * refreshed. In every other case a new fix is requested through the activity's locationListener.
 */
package com.calvitia.sports.rungroup;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.WaypointConverter;

class CreateLocationListener implements GpsLocationManager.GpsLocationListener {
    final RunGroupCreateActivity activity;

    CreateLocationListener(RunGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGpsLocationChange(Message locationMsg) {
        AMapLocation loc = (AMapLocation) locationMsg.obj;
        // Once selectedLocation is set, later callbacks skip this block and only request another
        // fix.
        if (activity.selectedLocation == null && loc != null && loc.getErrorCode() == 0) {
            if (activity.aMap != null) {
                // 更新定位点
                activity.location = WaypointConverter.constructRunGroupLocation(loc);
                // The same converted object is used for both fields, so the first accepted fix is
                // also the selected point.
                activity.selectedLocation = activity.location;
                activity.refreshMarker();
                return;
            }
        }
        // 否则重新请求定位
        GpsLocationManager.getInstance().requestLocation(activity.locationListener);
    }

}
