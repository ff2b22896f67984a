/*
 * Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate (map SDK not served): a change of
 * the camera, worked out against the map it is applied to.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    abstract CameraPosition apply(AMap map);
}
