/*
 * Groups long kind codes 1 to 3, string tags for user, run-team and active markers, and long state
 * codes 1 to 4 as static final constants.
 */
package com.calvitia.sports.enums;

public class MarkerConstants {

    public static final long KIND_ONE = 1l;
    public static final long KIND_TWO = 2l;
    public static final long KIND_THREE = 3l;

    public static final String USER_MARKER_TAG = "marker_user";
    public static final String RUNTEAM_MARKER_TAG = "marker_runteam";
    public static final String ACTIVE_MARKER_TAG = "marker_active";

    public static final long STATE_ONE = 1L;
    public static final long STATE_TWO = 2L;
    public static final long STATE_THREE = 3L;
    public static final long STATE_FOUR = 4L;


}
