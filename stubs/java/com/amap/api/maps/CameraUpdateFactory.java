/*
 * Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory (map SDK not served):
 * camera moves to a point, a zoom, a position, or the zoom that fits a box in the view.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(latLng, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height,
            final int padding) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map) {
                return fit(map, bounds, width, height, padding);
            }
        };
    }

    /** Centre of the box, at the largest zoom whose pixels hold the box inside width x height less padding. */
    static CameraPosition fit(AMap map, LatLngBounds bounds, int width, int height, int padding) {
        double x1 = Mercator.x(bounds.southwest.longitude, 0);
        double x2 = Mercator.x(bounds.northeast.longitude, 0);
        double y1 = Mercator.y(bounds.northeast.latitude, 0);
        double y2 = Mercator.y(bounds.southwest.latitude, 0);
        LatLng center = new LatLng(Mercator.lat((y1 + y2) / 2, 0), Mercator.lng((x1 + x2) / 2, 0));
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double dx = x2 - x1;
        double dy = y2 - y1;
        float zoom = map.getMaxZoomLevel();
        if (dx > 0 || dy > 0) {
            double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
            zoom = (float) Math.min(zoom, Math.max(map.getMinZoomLevel(), Math.log(scale) / Math.log(2)));
        }
        CameraPosition c = map.getCameraPosition();
        return new CameraPosition(center, zoom, c.tilt, c.bearing);
    }
}
