/*
 * Receives location updates for the location screen. A valid fix either updates myLocation or
 * fills the chosen location and address field, then refreshes the marker. An invalid fix starts
 * another location request.
 */
package com.calvitia.sports.rungroup;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.WaypointConverter;

class RunGroupLocationListener implements GpsLocationManager.GpsLocationListener {

    RunGroupLocationActivity activity;

    RunGroupLocationListener(RunGroupLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGpsLocationChange(Message msg) {
        AMapLocation myAMapLocation = null;
        myAMapLocation = (AMapLocation) msg.obj;
        // A fix counts as usable only when it is non-null, its error code is 0 and the map exists;
        // otherwise a new request is made.
        if (myAMapLocation != null && myAMapLocation.getErrorCode() == 0 && activity.aMap != null) {
            // With fixedLocation set, only myLocation is updated and the chosen location stays as
            // it is.
            if (activity.fixedLocation) {
                activity.myLocation = myAMapLocation;
            } else {
                // The address is prefilled only while no location has been chosen yet, and the
                // cursor is moved to the end of the text.
                if (activity.location == null) {
                    activity.addressEdit.setText(myAMapLocation.getAddress());
                    activity.addressEdit.setSelection(activity.addressEdit.getText().toString().length());
                }
                activity.location = WaypointConverter.constructRunGroupLocation(myAMapLocation);
            }

            activity.updateSelectedMarker();
        } else {
            // Each failed or early fix asks again through the same callback, so requests repeat
            // until a usable fix arrives.
            GpsLocationManager.getInstance().requestLocation(activity.locationCallback);
        }
    }
}
