/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.AMap (the 2D map renderer, not served): the map
 * behind a MapView. Markers, the camera, the own-location layer and the
 * listeners are kept as state; nothing is drawn. Camera moves notify the camera listener, a tap
 * on the view hits a marker, and the own-location layer runs an android.location-fed
 * AMapLocationClient.
 */
package com.amap.api.maps2d;

import android.graphics.Point;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    /** Named by the callers' signatures only; nothing calls it back. */
    public interface CancelableCallback {
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;

    private boolean myLocationEnabled;
    private AMapLocationClient ownLocationClient;

    private final AMapLocationListener ownLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // the own-location layer draws nothing and no caller reads the fix
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    // --- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public void clear() {
        markers.clear();
    }

    // --- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target != null ? next.target : camera.target, zoom, next.tilt, next.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    int centerX() {
        return viewWidth() / 2;
    }

    int centerY() {
        return viewHeight() / 2;
    }

    // --- settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing is drawn, so the map type is taken and dropped. */
    public void setMapType(int mapType) {
    }

    public void postInvalidate() {
        view.postInvalidate();
    }

    // --- own location layer

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    private void activateLocation() {
        if (ownLocationClient == null) {
            ownLocationClient = new AMapLocationClient(view.getContext());
            ownLocationClient.setLocationListener(ownLocationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(false);
            ownLocationClient.setLocationOption(option);
        }
        ownLocationClient.startLocation();
    }

    void deactivateLocation() {
        if (ownLocationClient != null) {
            ownLocationClient.onDestroy();
            ownLocationClient = null;
        }
    }

    // --- listeners

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /** A tap hits the top marker near it. */
    void onTouch(MotionEvent event, boolean tap) {
        if (!tap) {
            return;
        }
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(m.getPosition());
            if (Math.abs(p.x - event.getX()) <= 30 && Math.abs(p.y - event.getY()) <= 30) {
                m.showInfoWindow();
                return;
            }
        }
    }
}
