/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (location SDK
 * not served). Older SDK users also implement the android.location.LocationListener methods.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
