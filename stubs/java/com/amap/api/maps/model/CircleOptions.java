/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.CircleOptions (map SDK not served):
 * centre, radius and colours a circle is added with; nothing is drawn, so only the radius is kept.
 */
package com.amap.api.maps.model;

public final class CircleOptions {

    double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        return this;
    }
}
