/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.Marker (map SDK not served):
 * a marker on the map, kept as state (nothing is drawn).
 */
package com.amap.api.maps2d.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void showInfoWindow() {
    }
}
