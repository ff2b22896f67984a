/*
 * Stand-in for the XRecyclerView library's size helper (obfuscated name "f" in the build the app
 * was made against): converts between dp and pixels with the display density.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;

public class f {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
