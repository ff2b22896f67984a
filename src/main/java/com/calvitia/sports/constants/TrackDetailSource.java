package com.calvitia.sports.constants;

/**
 * Which way the running-detail screen was opened (1 a run just finished, 2 a saved record, 3 view
 * only), kept for the screens that follow it, such as the share composer.
 */
public class TrackDetailSource {
    private static int trackDetailFrom;

    public static void setTrackDetailFrom(int from) {
        trackDetailFrom = from;
    }

    public static int getTrackDetailFrom() {
        return trackDetailFrom;
    }
}
