/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * small helpers. Replaces com.github.mikephil.charting.utils.Utils.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
