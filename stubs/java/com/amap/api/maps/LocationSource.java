/*
 * Stand-in for the AMap SDK's com.amap.api.maps.LocationSource (map SDK not served): what feeds
 * the map's own-position layer.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
