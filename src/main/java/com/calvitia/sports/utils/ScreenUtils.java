package com.calvitia.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels, and sizes from the 1080 x 1920 design drawings scaled to this screen.
 */
public class ScreenUtils {

    private static final float DESIGN_WIDTH = 1080f;
    private static final float DESIGN_HEIGHT = 1920f;

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A width of the design drawing in this screen's pixels. */
    public static int getConversionWidth(Context context, int designPixels) {
        return Math.round(designPixels * getScreenWidth(context) / DESIGN_WIDTH);
    }

    /** A height of the design drawing in this screen's pixels. */
    public static int getConversionHeight(Context context, int designPixels) {
        return Math.round(designPixels * getScreenHeight(context) / DESIGN_HEIGHT);
    }

    public static boolean isFullScreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
