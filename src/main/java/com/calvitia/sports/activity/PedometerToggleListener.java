/*
 * Toggle handler for the local pedometer switch. It saves the state under pedometerOpen; on enable
 * it starts the pedometer service and checks or restarts the geofence service, and on disable it
 * stops both services.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.geofence.GeoFenceUtils;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.utils.PrefUtils;
import com.zcw.togglebutton.ToggleButton;

class PedometerToggleListener implements ToggleButton.a {
    final SettingActivity activity;

    PedometerToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean enabled) {
        //保存本地计步开关
        PrefUtils.setSharedBooleanData(activity, "pedometerOpen", enabled);
        // Each branch pairs a pedometer call with a geofence call, so the two services are
        // switched on or off together.
        if (enabled) {
            //打开计步服务
            PedometerServiceHelper.startPedometerService(activity.getApplicationContext());
            GeoFenceUtils.checkOrRestartGeoFenceService(activity, false);
        } else {
            //关闭计步服务
            PedometerServiceHelper.stopPedometerService(activity.getApplicationContext());
            GeoFenceUtils.stopGeofenceService(activity.getApplicationContext());
        }
    }
}
