/*
 * Stand-in for the AMap location SDK's com.amap.api.location.CoordinateConverter (location SDK
 * not served): the great-circle distance between two points.
 */
package com.amap.api.location;

import android.location.Location;

public class CoordinateConverter {

    /** Distance in metres. */
    public static float calculateLineDistance(DPoint a, DPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }
}
