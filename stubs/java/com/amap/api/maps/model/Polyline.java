/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.Polyline (map SDK not served):
 * the handle of a line on the map; nothing is drawn and no caller reads the line back.
 */
package com.amap.api.maps.model;

public final class Polyline {
}
