/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.Projection (map SDK not served): converts between
 * map points and view pixels for the current camera (Web Mercator, no tilt or rotation).
 */
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double px = Mercator.x(latLng.longitude, c.zoom) - Mercator.x(c.target.longitude, c.zoom);
        double py = Mercator.y(latLng.latitude, c.zoom) - Mercator.y(c.target.latitude, c.zoom);
        return new Point((int) Math.round(map.centerX() + px), (int) Math.round(map.centerY() + py));
    }
}
