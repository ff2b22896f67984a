/*
 * String constants for the app's stored settings, including the name of an older SharedPreferences
 * file. No code in this file reads them. They only give the names one shared, checked spelling.
 */
package com.calvitia.sports.utils;

public class PreferenceKeys {
    /**
     * RunningGroup Group PreferenceKeys
     */
    public final static String RUN_GROUP_BG = "run_group_bg";
    /**
     * Lookups match the string values, not the field names. A field can be renamed freely, but
     * changing a value stops anything stored under the old string from being found.
     */
    public final static String RUN_GROUP_ICON = "run_group_icon";
    public final static String RUN_GROUP_DETAIL_VO = "run_group_detail_vo";
    public static final String LAST_RUN_DISTANCES = "last_run_distances";
    public static final String LAST_WALK_DISTANCES = "last_walk_distances";
    public static final String LAST_RECORD_TIME = "last_record_time";
    public static final String LAST_MODE = "last_mode";
    public static final String BANNER_VEC = "banner_vec";
    public static final String SPLASH_INDEX = "splash_index";
    public static final String CANCEL_UPDATE = "cancel_update";
    public static final String NEARBY_WARN = "nearby_warn";
    public static final String VERSION_LOCAL_ADDRESS = "version_local_address";
    public static final String COMPETITION_UPDATE = "competition_update";
    public static final String FIRST_LAUNCH_VERSION_HOME = "first_launch_version_home";
    public static final String ORG_DAKA = "org_daka";
    /** The SharedPreferences file the settings were kept in before AppPrefs (EasySharedPreference's). */
    public static final String paopaoTag = "calvitia_paopao";
}
