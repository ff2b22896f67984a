/*
 * Picks a GPS signal icon for an ImageView from a Location. The two public entry points share one
 * chooser and differ only in which drawable set they use, running or ordinary.
 */
package com.calvitia.sports.utils;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ImageView;

import com.calvitia.sports.R;

public class GpsIconUtils {

    public static void updateGpsStateOnRunning(ImageView target, Location location) {
        applyGpsIcon(target, location, true);
    }

    public static void updateGpsState(ImageView target, Location location) {
        applyGpsIcon(target, location, false);
    }

    private static void applyGpsIcon(ImageView target, Location location, boolean isOnRunning) {
        int resId;
        // No fix is assumed when the location is null, has no accuracy, is not from GPS, or has
        // both coordinates within 1E-6 of zero.
        if (location == null || (!location.hasAccuracy()) || !location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)
                || (Math.abs(location.getLatitude()) <= 1E-6 && Math.abs(location.getLongitude()) <= 1E-6)) {
            resId = isOnRunning ? R.drawable.running_gps_none : R.drawable.wh_gps_none;
        } else {

            // Accuracy is in meters, and smaller is better: 12 gives strong, 45 gives general or
            // normal, and 70 or more gives weak.
            if (location.getAccuracy() < 20.0F) {
                resId = isOnRunning ? R.drawable.running_gps_strong : R.drawable.wh_gps_strong;
            } else if (location.getAccuracy() < 70.0F) {
                resId = isOnRunning ? R.drawable.running_gps_general : R.drawable.wh_gps_normal;
            } else {
                resId = isOnRunning ? R.drawable.running_gps_weak : R.drawable.wh_gps_weak;
            }
        }
        Drawable gpsDrawable = target.getContext().getResources().getDrawable(resId);
        target.setImageDrawable(gpsDrawable);
    }
}
