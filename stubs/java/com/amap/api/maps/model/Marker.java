/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.Marker (map SDK not served):
 * a marker on the map, kept as state (nothing is drawn).
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private final MarkerOptions options;
    private Object object;
    private Point pixels;

    private final PixelProjection positionOfPixels;

    /** Turns a view pixel into a map point (stand-in plumbing: the map's projection). */
    public interface PixelProjection {
        LatLng at(Point pixel);
    }

    public Marker(List<Marker> owner, MarkerOptions options, PixelProjection positionOfPixels) {
        this.owner = owner;
        this.options = options;
        this.positionOfPixels = positionOfPixels;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    /** Pins the marker to this view pixel: the map keeps its position under the pixel as the camera moves. */
    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        if (positionOfPixels != null) {
            setPosition(positionOfPixels.at(pixels));
        }
    }

    /** The pixel the marker is pinned to, or null (stand-in plumbing for AMap). */
    public Point getPositionByPixels() {
        return pixels;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setSnippet(String snippet) {
        options.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return options.icons;
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setDraggable(boolean draggable) {
        options.draggable = draggable;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    /** Turns the marker's icon by this many degrees (clockwise). */
    public void setRotateAngle(float rotateAngle) {
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
