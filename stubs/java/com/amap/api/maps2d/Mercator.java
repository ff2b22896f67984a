/*
 * Part of the AMap SDK stand-in (map SDK not served): Web Mercator pixel maths shared by the
 * camera and the projection. At zoom z the world is 256 * 2^z pixels wide.
 */
package com.amap.api.maps2d;

final class Mercator {

    static double worldSize(double zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double x(double lng, double zoom) {
        return (lng + 180.0) / 360.0 * worldSize(zoom);
    }

    static double y(double lat, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static double lng(double x, double zoom) {
        return x / worldSize(zoom) * 360.0 - 180.0;
    }

    static double lat(double y, double zoom) {
        double n = Math.PI - 2 * Math.PI * y / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
