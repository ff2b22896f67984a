package com.calvitia.sports.utils;

import com.calvitia.sports.App;

/** The state the run recording service keeps between its restarts. */
public class ServiceDataUtils {

    /** The key RecordTrackService stores its ServiceTempData under. */
    private static final String KEY_RUNNING_SERVICE_TEMP_DATA = "pref_running_record_service_info";

    /** Drops the stored state of a previous run, so a new run starts from fresh service state. */
    public static void clearServiceTempData() {
        PrefUtils.remove(App.Instance(), KEY_RUNNING_SERVICE_TEMP_DATA);
    }
}
