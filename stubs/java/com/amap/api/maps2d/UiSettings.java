/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.UiSettings (map SDK not served): the map's
 * controls and gestures; nothing is drawn or dragged, so the settings are taken and dropped.
 */
package com.amap.api.maps2d;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
