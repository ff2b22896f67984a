// Stand-in for the Umeng social SDK (com.umeng.socialize), which is not on Maven Central: the
// debug log that TrackTestActivity writes the phone's maker to.
package com.umeng.socialize.utils;

import android.util.Log;

public class g {
    public static void d(String msg) {
        Log.d("umeng.socialize", msg);
    }
}
