/*
 * Fetches one high-accuracy location fix through the AMap client and reports it to a single weakly
 * held listener on the UI thread. requestLocation posts a LocationStartRunnable after 100 ms. When
 * a fix arrives, LocationCallback grades its accuracy into gpsStatus, and dispatchLocation queues
 * a GpsMessageRunnable that sends the fix as Message.obj and the status as arg1. The class also
 * reports whether GPS hardware exists and is switched on, and shows a dialog leading to location
 * settings.
 */
package com.calvitia.sports.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.widget.CommonTipDialog;

import java.lang.ref.WeakReference;

public class GpsLocationManager {

    /**
     * Status codes ordered by fix quality, delivered to listeners as Message.arg1; STATUS_UNKNOWN
     * holds until the first fix arrives.
     */
    public static final int STATUS_UNKNOWN = -1;

    public static final int STATUS_ERROR = 0;

    public static final int STATUS_LOW_ACCURACY = 1;

    public static final int STATUS_MEDIUM_ACCURACY = 2;

    public static final int STATUS_HIGH_ACCURACY = 3;

    public static interface GpsLocationListener {
        public void onGpsLocationChange(Message message);
    }

    private static GpsLocationManager instance;

    /**
     * Weak so the manager does not keep a listener alive; GpsMessageRunnable clears it once the
     * referent is gone.
     */
    WeakReference<GpsLocationListener> callback;

    AMapLocationClient locationClient = null;

    int gpsStatus = STATUS_UNKNOWN;

    /**
     * Bound to the looper of the thread that first calls getInstance, which is where the delayed
     * start runs.
     */
    private Handler handler = new Handler();

    private AMapLocationListener locationListener = new LocationCallback();

    /**
     * Configures the client for a single fix with address lookup, mock locations refused and no
     * active Wi-Fi scan.
     */
    private GpsLocationManager() {

        if (locationClient == null) {
            locationClient = new AMapLocationClient(App.Instance().getApplicationContext());
            locationClient.setLocationListener(locationListener);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(true);
            locationOption.setWifiActiveScan(false);
            locationOption.setMockEnable(false);
            locationOption.setInterval(2000);
            locationClient.setLocationOption(locationOption);
        }
    }

    /**
     * Returns null when the client has been destroyed or the lookup throws.
     */
    public AMapLocation getLastKnownLocation() {
        AMapLocation location = null;

        if (locationClient != null) {
            try {
                location = locationClient.getLastKnownLocation();
            } catch (Exception e) {
            }
        }

        return location;
    }

    /**
     * No UI-thread hop happens while no listener reference is held.
     */
    void dispatchLocation(final AMapLocation location) {
        if (callback != null) {
            App.Instance().runOnUiThread(new GpsMessageRunnable(this, location));
        }
    }

    public static GpsLocationManager getInstance() {
        if (instance == null) {
            synchronized (GpsLocationManager.class) {
                instance = new GpsLocationManager();
            }
        }
        return instance;
    }

    /**
     * Unregisters the listener before stopping and destroying the client; afterwards
     * locationClient stays null, so getLastKnownLocation returns null.
     */
    public void destroyGpsInstance() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);

            locationClient.stopLocation();

            locationClient.onDestroy();

            locationClient = null;
        }
    }

    public void requestLocation(GpsLocationListener callback) {
        postLocationCallback(callback);
    }

    /**
     * The 100 ms delay runs the start on the handler's thread rather than inside the caller.
     */
    private void postLocationCallback(final GpsLocationListener callback) {
        handler.postDelayed(new LocationStartRunnable(this, callback), 100);
    }

    /**
     * Reflects only the system GPS provider switch, not the fix quality held in gpsStatus.
     */
    public boolean isGPSEnable() {
        LocationManager locationManager = ((LocationManager) App.Instance().getApplicationContext().getSystemService(
                Context.LOCATION_SERVICE));
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return ok;
    }

    public int getGpsStatus() {
        return gpsStatus;
    }

    public boolean isHasGpsFeature() {
        PackageManager pm = App.Instance().getApplicationContext().getPackageManager();

        return pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * Only devices reporting the GPS feature get the dialog with a settings button; others get a
     * toast.
     */
    public void showOpenGpsDialog(Activity activity) {
        PackageManager pm = App.Instance().getApplicationContext().getPackageManager();
        boolean ok = pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

        if (ok) {
            CommonTipDialog tipDialog = new CommonTipDialog(activity);
            tipDialog.setIcon(R.drawable.wh_gps_close_icon);
            tipDialog.setTitle(R.string.open_gps_tip_title);
            tipDialog.setContent(R.string.open_gps_tip_content);
            tipDialog.setPositiveButton(R.string.open_gps_dlg_goto_setting, new GpsSettingsClickListener(
                    this, activity));
            tipDialog.setNegativeButton(R.string.open_gps_dlg_yes_know, new NoOpClickListener(this));
            tipDialog.show();
        } else {
            App.Instance().showToast(R.string.no_gps_toast);
        }
    }

    private class LocationCallback implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Accuracy is in meters: below 20 is high, 20 up to below 70 is medium, and 70 or more
            // is low, so 45 gives STATUS_MEDIUM_ACCURACY. A null, failed or accuracy-less fix sets
            // STATUS_ERROR and is still dispatched, so listeners can receive a null obj.
            if (location != null && location.hasAccuracy() && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                if (location.getAccuracy() < 20) {// 3优先级等于20
                    GpsLocationManager.this.gpsStatus = STATUS_HIGH_ACCURACY;
                    dispatchLocation(location);
                } else if (location.getAccuracy() < 70) {// 2优先级等于70
                    GpsLocationManager.this.gpsStatus = STATUS_MEDIUM_ACCURACY;
                    dispatchLocation(location);
                } else {
                    GpsLocationManager.this.gpsStatus = STATUS_LOW_ACCURACY;
                    dispatchLocation(location);
                }

            } else {
                GpsLocationManager.this.gpsStatus = STATUS_ERROR;
                dispatchLocation(location);
            }
        }
    }
}
