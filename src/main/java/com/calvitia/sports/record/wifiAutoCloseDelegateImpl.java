package com.calvitia.sports.record;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Switches Wi-Fi on for the start of a run when it is off (Wi-Fi scans speed up the first fix)
 * and off again once the first fix has come.
 */
class wifiAutoCloseDelegateImpl implements IWifiAutoCloseDelegate {

    private boolean enabledByUs;

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isUseful(Context context) {
        WifiManager wifiManager = wifi(context);
        return wifiManager != null && !wifiManager.isWifiEnabled();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initOnServiceStarted(Context context) {
        WifiManager wifiManager = wifi(context);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            try {
                enabledByUs = wifiManager.setWifiEnabled(true);
            } catch (SecurityException e) {
                enabledByUs = false;
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onLocateSuccess(Context context, boolean isFirstFix, boolean checkSpeed) {
        if (enabledByUs && isFirstFix) {
            WifiManager wifiManager = wifi(context);
            if (wifiManager != null) {
                try {
                    wifiManager.setWifiEnabled(false);
                } catch (SecurityException e) {
                    // left on
                }
            }
            enabledByUs = false;
        }
    }

    @Override
    public void onLocateFail(Context context, int errorCode, boolean isFirstFix, boolean checkSpeed) {
    }
}
