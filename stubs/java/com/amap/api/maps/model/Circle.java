/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.Circle (map SDK not served):
 * a circle on the map, kept as state.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Circle> owner;
    private final CircleOptions options;

    public Circle(List<Circle> owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void setCenter(LatLng center) {
        options.center = center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }

    public void remove() {
        owner.remove(this);
    }
}
