/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.Polyline (map SDK not served):
 * the handle of a line on the map; nothing is drawn and no caller reads the line back.
 */
package com.amap.api.maps2d.model;

public final class Polyline {
}
