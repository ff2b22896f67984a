/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.MyLocationStyle (map SDK not served):
 * how the own-position dot would be drawn; nothing is drawn, so the style is taken and dropped.
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
