package com.calvitia.sports.geofence;

import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PrefUtils;

/**
 * Starts and stops the hot-area geo-fence service. Like the pedometer it needs a signed-in user
 * and the pedometer switch on.
 */
public class GeoFenceUtils {

    /**
     * Starts the service when it is not running; with reload it is started anyway so that it
     * reads the hot areas again.
     */
    public static void checkOrRestartGeoFenceService(Context context, boolean reload) {
        if (context == null || UserManager2.getUserId(context) == 0
                || !PrefUtils.getSharedBooleanDataDefaultTrue(context, "pedometerOpen")) {
            return;
        }
        if (!reload && AppUtils.isServiceRunning(context, GeoFenceService.class.getName())) {
            return;
        }
        try {
            Intent intent = new Intent(context, GeoFenceService.class);
            intent.putExtra(GeoFenceService.EXTRA_RELOAD, reload);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopGeofenceService(Context context) {
        if (context == null) {
            return;
        }
        context.stopService(new Intent(context, GeoFenceService.class));
    }
}
