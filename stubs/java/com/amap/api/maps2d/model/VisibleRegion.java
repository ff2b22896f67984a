/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.VisibleRegion (map SDK not served):
 * the box of the map that the view shows.
 */
package com.amap.api.maps2d.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
