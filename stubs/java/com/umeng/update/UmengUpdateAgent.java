// Stand-in for the Umeng update SDK (com.umeng.update), which is not on Maven Central: no
// update server is asked (the app's own version check goes through its server).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }
}
