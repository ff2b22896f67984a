/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.Circle (map SDK not served):
 * a circle on the map; its radius is kept as state.
 */
package com.amap.api.maps.model;

public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }
}
