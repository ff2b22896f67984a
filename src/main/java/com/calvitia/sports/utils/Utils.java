package com.calvitia.sports.utils;

import android.content.Context;
import android.os.Build;

/** The screens that name Utils get AppUtils' helpers, and these two. */
public class Utils extends AppUtils {

    public static boolean isOnline(Context context) {
        return NetworkUtils.isOnline(context);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
