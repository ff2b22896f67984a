/*
 * Stand-in for the AMap 2D map SDK's com.amap.api.maps2d.AMap (the 2D map renderer, not served): the map
 * behind a MapView. Markers, polylines, the camera, the own-location layer and the
 * listeners are kept as state; nothing is drawn. Camera moves notify the camera listener, a tap
 * on the view hits a marker, and the own-location layer is fed by the given
 * LocationSource or, without one, by an android.location-fed AMapLocationClient.
 */
package com.amap.api.maps2d;

import android.graphics.Point;
import android.location.Location;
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

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;

    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private AMapLocationClient ownLocationClient;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener locationFeed = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            setMyLocation(location);
        }
    };

    private final AMapLocationListener ownLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                setMyLocation(location);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    // --- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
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

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    /** Metres one pixel spans at the camera target. */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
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

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void postInvalidate() {
        view.postInvalidate();
    }

    // --- own location layer

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        this.locationSource = source;
        if (myLocationEnabled) {
            activateLocation();
        }
    }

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
        this.myLocationStyle = style;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void activateLocation() {
        if (locationSource != null) {
            locationSource.activate(locationFeed);
        } else {
            if (ownLocationClient == null) {
                ownLocationClient = new AMapLocationClient(view.getContext());
                ownLocationClient.setLocationListener(ownLocationListener);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setNeedAddress(false);
                ownLocationClient.setLocationOption(option);
            }
            ownLocationClient.startLocation();
        }
    }

    void deactivateLocation() {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        if (ownLocationClient != null) {
            ownLocationClient.onDestroy();
            ownLocationClient = null;
        }
    }

    private void setMyLocation(Location location) {
        if (!myLocationEnabled || location == null) {
            return;
        }
        myLocation = location;
    }

    // --- listeners

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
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
                if (markerClickListener != null && markerClickListener.onMarkerClick(m)) {
                    return;
                }
                m.showInfoWindow();
                return;
            }
        }
    }
}
