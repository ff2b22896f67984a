/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.GroundOverlay (map SDK not
 * served): an image laid on the map. Only held as a type by its user.
 */
package com.amap.api.maps2d.model;

public final class GroundOverlay {
}
