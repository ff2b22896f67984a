/*
 * Stand-in for the AMap SDK's com.amap.api.maps.AMap (the 3D map renderer, not served): the map
 * behind a MapView. Markers, the camera, the own-location layer and the
 * listeners are kept as state; nothing is drawn. Camera moves notify the camera listener, a tap
 * on the view hits a marker or clicks the map, and the own-location layer is fed by the given
 * LocationSource or, without one, by an android.location-fed AMapLocationClient.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private Point pointToCenter;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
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

    private void placePinnedMarkers() {
        Projection projection = getProjection();
        for (Marker m : markers) {
            if (m.getPositionByPixels() != null) {
                m.setPosition(projection.fromScreenLocation(m.getPositionByPixels()));
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options, new Marker.PixelProjection() {
            @Override
            public LatLng at(Point pixel) {
                return getProjection().fromScreenLocation(pixel);
            }
        });
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public void clear() {
        markers.clear();
    }

    /** The visible markers that lie inside the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<Marker>();
        for (Marker m : markers) {
            if (m.isVisible() && m.getPosition() != null) {
                Point p = getProjection().toScreenLocation(m.getPosition());
                if (p.x >= 0 && p.y >= 0 && p.x <= viewWidth() && p.y <= viewHeight()) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    // --- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target != null ? next.target : camera.target, zoom, next.tilt, next.bearing);
        placePinnedMarkers();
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

    /** Metres one pixel spans at the camera target. */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Draws the camera target at this view pixel instead of the view's centre. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    int centerX() {
        return pointToCenter != null ? pointToCenter.x : viewWidth() / 2;
    }

    int centerY() {
        return pointToCenter != null ? pointToCenter.y : viewHeight() / 2;
    }

    // --- settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing is drawn, so the map type is taken and dropped. */
    public void setMapType(int mapType) {
    }

    /** Drops the cached map tiles; the stand-in caches none. */
    public void removecache() {
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        int w = Math.max(1, viewWidth());
        int h = Math.max(1, viewHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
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

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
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

    /** Shows a new own position and reports it once; the one just shown, handed back, is not reported again. */
    private void setMyLocation(Location location) {
        if (!myLocationEnabled || location == null || location == myLocation) {
            return;
        }
        myLocation = location;
        if (myLocationType != LOCATION_TYPE_LOCATE || camera.target == null) {
            camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom,
                    camera.tilt, camera.bearing);
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    // --- listeners

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.mapTouchListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    void onLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    /** Touches reach the touch listener; a tap hits the top marker near it, else clicks the map. */
    void onTouch(MotionEvent event, boolean tap) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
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
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
    }
}
