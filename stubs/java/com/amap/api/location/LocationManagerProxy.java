/*
 * Stand-in for the older AMap location SDK's com.amap.api.location.LocationManagerProxy (location
 * SDK not served): the same android.location-fed client as AMapLocationClient behind the older
 * request/remove calls. The provider name is ignored: high-accuracy mode is used.
 */
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {

    private final AMapLocationClient client;
    private final AMapLocationClientOption option = new AMapLocationClientOption();

    private LocationManagerProxy(Context context) {
        client = new AMapLocationClient(context);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        option.setLocationMode(enable ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        option.setInterval(minTime);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }

    public void removeUpdates(AMapLocationListener listener) {
        client.unRegisterLocationListener(listener);
        client.stopLocation();
    }

    public void destroy() {
        client.onDestroy();
    }

    /** Older SDK spelling of destroy. */
    public void destory() {
        destroy();
    }
}
