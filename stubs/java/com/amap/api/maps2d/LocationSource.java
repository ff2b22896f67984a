/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.LocationSource (map SDK not served): what feeds
 * the map's own-position layer.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
