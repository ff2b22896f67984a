package com.dratenia.sdk.android.util;

import android.util.Log;

import com.dratenia.sdk.android.DebugFlags;

/**
 * The SDK's log: debug lines are written only in debug mode, the parts joined as given;
 * warnings and errors always.
 */
public final class Logger {

    public static void debug(String tag, Object... parts) {
        if (DebugFlags.debugMode) {
            Log.d(tag, join(parts));
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return sb.toString();
    }
}
