package com.calvitia.sports.utils;

import android.util.Log;

/** Debug and error lines of the screens that name Logger, to the system log. */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
