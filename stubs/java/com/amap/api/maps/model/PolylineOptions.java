/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.PolylineOptions (map SDK not served):
 * the points, width and colour a line is added with; nothing is drawn, so they are taken and dropped.
 */
package com.amap.api.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
