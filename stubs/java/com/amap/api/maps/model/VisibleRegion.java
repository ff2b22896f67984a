/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.VisibleRegion (map SDK not served):
 * the box of the map that the view shows.
 */
package com.amap.api.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
