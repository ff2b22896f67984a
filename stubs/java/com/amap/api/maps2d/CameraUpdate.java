/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.CameraUpdate (map SDK not served): a change of
 * the camera, worked out against the map it is applied to.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(AMap map);
}
