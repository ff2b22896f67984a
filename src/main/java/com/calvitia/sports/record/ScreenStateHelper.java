package com.calvitia.sports.record;

import android.content.Context;
import android.os.PowerManager;

/**
 * Tells whether the screen is on (interactive).
 */
public class ScreenStateHelper {

    private static ScreenStateHelper instance;

    private ScreenStateHelper() {
    }

    public static ScreenStateHelper getInstance() {
        if (instance == null) {
            synchronized (ScreenStateHelper.class) {
                instance = new ScreenStateHelper();
            }
        }
        return instance;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }
}
