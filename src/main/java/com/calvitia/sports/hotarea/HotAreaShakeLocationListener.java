/*
 * Handles the location fix requested after a shake. A fix with error code 0 is logged field by
 * field to the CompetitionRecord log and used to find the nearest hot area. A shake is uploaded
 * only when that search leaves a matched area. A missing or failed fix logs its error code (or -1
 * when there is no location), clears the waiting flag and shows a location error.
 */
package com.calvitia.sports.hotarea;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.FileLogger;

class HotAreaShakeLocationListener implements GpsLocationManager.GpsLocationListener {

    final HotAreaShakeActivity activity;

    HotAreaShakeLocationListener(HotAreaShakeActivity activity) {
        this.activity = activity;
    }

    @Override public void onGpsLocationChange(Message msg) {
        // msg.obj is expected to hold an AMapLocation; a null object falls to the error branch.
        AMapLocation location = (AMapLocation)msg.obj;
        if (location != null && location.getErrorCode() == 0) {
            FileLogger.log(activity, "CompetitionRecord", "getGpsProvider=" + location.getProvider() + "\n", true);
            FileLogger.log(activity, "CompetitionRecord", "getAccuracy=" + location.getAccuracy() + "\n", true);
            FileLogger.log(activity, "CompetitionRecord", "getLatitude=" + location.getLatitude() + "\n", true);
            FileLogger.log(activity, "CompetitionRecord", "getLongitude=" + location.getLongitude() + "\n", true);
            FileLogger.log(activity, "CompetitionRecord", "getSpeed=" + location.getSpeed() + "\n", true);
            FileLogger.log(activity, "CompetitionRecord", "getLocationType=" + location.getLocationType() + "\n", true);

            activity.findNearestHotArea(location);
            if (activity.matchedArea != null) {
                activity.uploadShake(location);
            }
        } else {
            FileLogger.log(activity, "CompetitionRecord", "ErrorCode == "
                    + (location != null ? location.getErrorCode() : -1), true);
            // Clearing the flag lets ShakeSensorListener react to shakes again; on the upload
            // path, UpScreenHandler.onFinish clears it instead.
            activity.waitingForLocation = false;
            activity.showError("定位失败，请稍后再试");
        }
    }

}
