package com.calvitia.sports.utils;

import android.util.Log;

/** Debug and error lines with the app's tag, for callers that give no tag. */
public class LogUtil {

    private static final String TAG = "calvitia";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
