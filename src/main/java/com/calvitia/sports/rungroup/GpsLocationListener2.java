/*
 * Takes the first usable location fix for the add-activity screen and shows it on the map. A fix
 * is used only if no location has been picked yet, the fix is non-null with error code 0, and the
 * map exists. In every other case it asks GpsLocationManager for another fix with the activity's
 * changeListener.
 */
package com.calvitia.sports.rungroup;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.WaypointConverter;

class GpsLocationListener2 implements GpsLocationManager.GpsLocationListener {
    final RungroupActiveAddActivity activeAddActivity;

    GpsLocationListener2(RungroupActiveAddActivity activity) {
        this.activeAddActivity = activity;
    }

    public void onGpsLocationChange(Message msg) {
        AMapLocation aMapLocation = (AMapLocation) msg.obj;
        if (this.activeAddActivity.pickedLocation != null || aMapLocation == null || aMapLocation.getErrorCode() != 0 || this.activeAddActivity.aMap == null) {
            GpsLocationManager.getInstance().requestLocation(this.activeAddActivity.changeListener);
            return;
        }
        this.activeAddActivity.location = WaypointConverter.constructRunGroupLocation(aMapLocation);
        // Setting pickedLocation makes every later callback skip this branch and go to the
        // re-request above.
        this.activeAddActivity.pickedLocation = this.activeAddActivity.location;
        this.activeAddActivity.showLocationOnMap();
    }
}
