package com.calvitia.sports.enums;

/**
 * Running mode codes and the thresholds the run recording and map screens compare against.
 * Mode 0 is the outdoor (GPS) run and mode 1 the indoor run chosen in RunningSelectDialog.
 */
public class RunningModes {

    public static final int MODE_OUTDOOR = 0;
    public static final int MODE_INDOOR = 1;

    /**
     * Two fixes closer than this on both axes (degrees, about 1 m) are the same location.
     */
    public static final double SAME_LOCATION_DELTA = 0.00001;

    /**
     * Map centres closer than this on both axes (degrees, about 100 m) need no new address lookup.
     */
    public static final double POSITION_THRESHOLD = 0.001;

    /**
     * Same box test as POSITION_THRESHOLD, for the run group location picker.
     */
    public static final double LOCATION_OFFSET = 0.001;

    /**
     * A pace (seconds per kilometre) at or below this is no real pace: faster than 1 min/km.
     */
    public static final double PACE_THRESHOLD = 60;

    /**
     * Every mode records GPS fixes except the indoor run.
     */
    public static boolean isOutDoor(int mode) {
        return mode != MODE_INDOOR;
    }
}
