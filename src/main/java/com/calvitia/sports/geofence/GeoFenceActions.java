package com.calvitia.sports.geofence;

/**
 * Broadcast actions of the hot-area geo-fences. Index 0 is the one the pedometer service and the
 * home screen listen to.
 */
public class GeoFenceActions {

    private static final String[] BROADCAST_NAMES = {"broad_cast_geo_fence_pedometer"};

    public static String getGeoFenceBroadCastName(int index) {
        return BROADCAST_NAMES[index];
    }
}
