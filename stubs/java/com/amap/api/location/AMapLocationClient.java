/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (location SDK not
 * served; it is a GPS/network positioning device). Fixes come from android.location's
 * LocationManager (under Robolectric, ShadowLocationManager feeds them): the GPS provider in
 * Device_Sensors mode, the network provider in Battery_Saving mode, both in Hight_Accuracy.
 * With setNeedAddress the address fields are filled by android.location.Geocoder when present.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastLocation;
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        if (locationManager == null) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "no location service");
            return;
        }
        try {
            for (String provider : providers()) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0, providerListener,
                            Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            started = false;
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "location permission missing");
        }
    }

    public void stopLocation() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
        started = false;
    }

    public AMapLocation getLastKnownLocation() {
        if (lastLocation == null && locationManager != null) {
            try {
                for (String provider : providers()) {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (l != null) {
                        return new AMapLocation(l);
                    }
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private List<String> providers() {
        List<String> list = new ArrayList<String>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            list.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            list.add(LocationManager.NETWORK_PROVIDER);
        }
        return list;
    }

    private void deliver(Location location) {
        if (!option.mockEnable && location.isMock()) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        if (option.needAddress) {
            fillAddress(aMapLocation, context);
        }
        lastLocation = aMapLocation;
        if (option.onceLocation) {
            stopLocation();
        }
        for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) {
            l.onLocationChanged(aMapLocation);
        }
    }

    private void fail(int code, String info) {
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(code);
        failed.setErrorInfo(info);
        for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) {
            l.onLocationChanged(failed);
        }
    }

    static void fillAddress(AMapLocation location, Context context) {
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                location.setCountry(nonNull(a.getCountryName()));
                location.setProvince(nonNull(a.getAdminArea()));
                location.setCity(nonNull(a.getLocality()));
                location.setDistrict(nonNull(a.getSubLocality()));
                location.setAdCode(nonNull(a.getPostalCode()));
                location.setAddress(nonNull(a.getAddressLine(0)));
                location.setPoiName(nonNull(a.getFeatureName()));
            }
        } catch (Exception e) {
            // no address: fields stay empty
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
