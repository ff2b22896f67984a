/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.model.Marker (map SDK not served):
 * a marker on the map, kept as state (nothing is drawn).
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private final MarkerOptions options;
    private Object object;
    private boolean infoWindowShown;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setSnippet(String snippet) {
        options.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        owner.remove(this);
    }

    public void destroy() {
        remove();
        object = null;
    }
}
