/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.MarkerOptions (map SDK not served):
 * the settings a marker is added with; nothing is drawn, so only its position is kept.
 */
package com.amap.api.maps2d.model;

public final class MarkerOptions {

    LatLng position;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
