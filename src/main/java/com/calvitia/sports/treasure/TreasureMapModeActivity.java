/*
 * Shows the treasure task items passed in the intent as numbered bubble markers on an AMap map,
 * and opens a detail screen when a bubble is tapped. onCreate reads the items and stops at an
 * empty-state view when there are none; otherwise it finds the map view, configures the map,
 * builds the tap detector and adds one marker per item. The activity is its own LocationSource:
 * the map calls activate and deactivate to start and stop a location client, whose fixes come back
 * through onLocationChanged. Map touches feed a GestureDetector whose MarkerTapListener hit-tests
 * marker icons, and openTaskDetail and onActivityResult share selectedMarker so the tapped bubble
 * can be redrawn as found. The camera is fitted to all items until the first touch clears
 * fitCameraOnUpdate.
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.utils.SensorHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TreasureMapModeActivity extends BaseActivity implements AMapLocationListener, AMap.OnMapTouchListener, LocationSource {

    private MapView mapView;

    private AMap aMap = null;

    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Created at most once by showCurrentLocationMarker, then handed to each new SensorHelper
     * built in onResume.
     */
    Marker currentLocationMarker = null;
    SensorHelper sensorHelper;

    /**
     * The marker last opened through openTaskDetail; onActivityResult reads it to redraw that
     * bubble.
     */
    private Marker selectedMarker = null;

    /**
     * Cleared by the first map touch. initMarkers and onResume respect it.
     */
    boolean fitCameraOnUpdate = true;
    /**
     * When this list is null or empty, onCreate returns early and mapView, aMap and
     * gestureDetector stay null, which is why the lifecycle methods check mapView before use.
     */
    private List<GetTreasureTaskDetailRet.TreasureTaskItemEntity> treasureTaskItems;
    /**
     * Defaults to 0 when the extra is absent; it is only forwarded to the detail screen.
     */
    private long activityId;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContentView(R.layout.activity_treasure_map_mode, false);
        this.treasureTaskItems = (List<GetTreasureTaskDetailRet.TreasureTaskItemEntity>) this.getIntent().getSerializableExtra("intent_treasure_task_items");
        this.initHeadBar(View.VISIBLE, "地图模式", View.INVISIBLE);

        activityId = this.getIntent().getLongExtra("treasure_activity_id", 0);
        if (treasureTaskItems == null || treasureTaskItems.size() <= 0) {
            showErrorView("还没有藏宝点哦~", R.drawable.icon_empty, "", null);
            return;
        }

        initViews();
        // Must come after initViews, which looks up mapView, and before initMap, which asks the
        // view for its map.
        mapView.onCreate(savedInstanceState);
        initMap();

        // Built before any marker exists because onTouch feeds every map touch to this detector.
        gestureDetector = new GestureDetector(mapView.getContext(), new MarkerTapListener());

        initMarkers();
    }

    private void initViews() {
        mapView = (MapView) findViewById(R.id.map);

        View mapLocateView = findViewById(R.id.iv_mylocation);
        // throttleFirst lets the first click in each 500 ms window through and drops the rest.
        RxView.clicks(mapLocateView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new MapLocateAction(this));
    }

    @Override
    public void finish() {
        // Every exit, back navigation included, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initMap() {
        // The guard keeps a second call from registering the listeners and settings again.
        if(aMap == null) {
            aMap = mapView.getMap();
            // With this activity as location source, enabling my-location below makes the map call
            // activate, which starts the location client.
            aMap.setLocationSource(this);
            UiSettings settings = aMap.getUiSettings();
            settings.setScaleControlsEnabled(false);
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(1);
            aMap.setOnMapTouchListener(this);
        }
    }

    private void initMarkers() {
        sensorHelper = new SensorHelper(this);
        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }

        // Pre-increment numbers the markers from 1: the first item becomes "藏宝点1" with zIndex 1,
        // and later items get higher z-indices so they draw above earlier ones.
        int index = 0;
        for (GetTreasureTaskDetailRet.TreasureTaskItemEntity itemEntity : treasureTaskItems) {
            addTreasureMarker(itemEntity, ++index);
        }

        // Passing null fits the camera to the treasure points alone.
        moveCameraToFit(null, fitCameraOnUpdate);
    }

    private void addTreasureMarker(GetTreasureTaskDetailRet.TreasureTaskItemEntity itemEntity, int index) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromView(createMarkerView(itemEntity, index)));
        // The centre anchor matches MarkerTapListener, which builds the hit box centred on the
        // marker position.
        options.anchor(0.5f, 0.5f);
        options.position(new LatLng(itemEntity.latitude, itemEntity.longitude));

        Marker marker = aMap.addMarker(options);
        // The zIndex doubles as the 1-based display number; openTaskDetail and onActivityResult
        // read it back as an int.
        marker.setZIndex(index);
        // The attached entity is what openTaskDetail uses to tell treasure markers from the
        // current-location marker, which has no object.
        marker.setObject(itemEntity);
    }

    void showCurrentLocationMarker(LatLng latLng) {
        // Only the first call adds a marker; later calls leave the existing one at its old
        // position.
        if (currentLocationMarker == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.navi_map_gps_locked);
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions options = new MarkerOptions();
            options.icon(descriptor);
            options.anchor(0.5f, 0.5f);
            options.position(latLng);
            currentLocationMarker = aMap.addMarker(options);
        }
    }

    private View createMarkerView(GetTreasureTaskDetailRet.TreasureTaskItemEntity itemEntity, int index) {
        // Inflated without a parent, so the view is laid out purely for rendering into a marker
        // bitmap.
        View view = LayoutInflater.from(App.Instance().getApplicationContext()).inflate(R.layout.marker_cluster_treasure, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_treasure_name);
        TextView tvType = (TextView) view.findViewById(R.id.tv_treasure_status);

        tvName.setText("藏宝点" + index);
        // A finished item gets the found background, the lighter red text and "已找到"; otherwise the
        // unfound background, the stronger red and "详情".
        if (itemEntity.is_me_finished) {
            view.setBackgroundResource(R.drawable.icon_bubble_find);
            tvName.setTextColor(getResources().getColor(R.color.red_ff96aa));
            tvType.setText("已找到");
        } else {
            view.setBackgroundResource(R.drawable.icon_bubble_unfind);
            tvName.setTextColor(getResources().getColor(R.color.red_fd4d4d));
            tvType.setText("详情");
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is dropped entirely here, so onResume takes its else branch and builds a
        // fresh one.
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
        if (mapView != null) {
            mapView.onPause();
        }

        // Stops and destroys the location client and clears the listener, so no fixes are handled
        // while paused; the next activate builds a new client.
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        } else {
            sensorHelper = new SensorHelper(this);
            if (sensorHelper != null) {
                sensorHelper.registerSensorListener();
                // Reattaches the current-location marker to the new helper once that marker
                // exists.
                if (sensorHelper.getCurrentMarker() == null && currentLocationMarker != null) {
                    sensorHelper.setCurrentMarker(currentLocationMarker);
                }
            }
        }

        // Refits on every resume until the user has touched the map.
        moveCameraToFit(null, fitCameraOnUpdate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

        // After onPause has run deactivate, locationClient is already null and this is skipped.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes arriving after deactivate are dropped because the listener is null; the else
        // branch is reached only for a non-zero error code, since null locations are excluded
        // here.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // runOnUiThread runs the task at once on the UI thread and posts it from any other
                // thread.
                runOnUiThread(new LocationUpdateTask(this, amapLocation));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("TreasureMapMode", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationListener = listener;
        // A repeated activate only swaps the listener; the client is built once until deactivate
        // clears it.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Continuous positioning every 10000 ms in high-accuracy mode, not a single fix.
            locationOption.setOnceLocation(false);
            locationOption.setInterval(10000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        this.locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    void moveCameraToFit(LatLng currentLocation, boolean fitEnabled) {
        // Does nothing when the map was never set up, fitting is off, or there are no items.
        if (aMap != null && fitEnabled && treasureTaskItems != null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (currentLocation != null) {
                builder.include(currentLocation);
            }
            for (GetTreasureTaskDetailRet.TreasureTaskItemEntity itemEntity: treasureTaskItems) {
                builder.include(new LatLng(itemEntity.latitude, itemEntity.longitude));
            }
            // Bounds cover the optional current location plus every item, framed in the map view's
            // current size with 100 px of padding.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight(), 100);
            aMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Any touch, a pan included, permanently turns off automatic fitting for this activity
        // instance.
        fitCameraOnUpdate = false;
        gestureDetector.onTouchEvent(event);
    }

    // Hit-tests a tap against the icon bounds of the markers on screen, topmost first.
    private class MarkerTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent me) {
            List<Marker> markers = aMap.getMapScreenMarkers();
            if (markers != null && markers.size() > 0) {
                for (int i = markers.size() -1; i >= 0; --i) {
                    Marker marker = markers.get(i);
                    LatLng latLng = marker.getPosition();
                    // The box spans half the first icon's size on each side with integer division:
                    // a 61 px wide icon gives 30 px either side of the projected point.
                    int width = marker.getIcons().get(0).getWidth();
                    int height = marker.getIcons().get(0).getHeight();

                    Point point = aMap.getProjection().toScreenLocation(latLng);
                    int left = point.x - width / 2;
                    int top = point.y - height / 2;
                    int right = point.x + width / 2;
                    int bottom = point.y + height / 2;
                    Rect rect = new Rect(left, top, right, bottom);

                    // Rect.contains excludes the right and bottom edges.
                    if (rect.contains((int) (me.getX()), (int) (me.getY()))) {
                        // A hit on a marker without an entity falls through to the next marker
                        // below it.
                        if (openTaskDetail(marker)) { return true; }
                    }
                }
            }

            return false;
        }
    }

    private boolean openTaskDetail(Marker marker) {
        GetTreasureTaskDetailRet.TreasureTaskItemEntity itemEntity = (GetTreasureTaskDetailRet.TreasureTaskItemEntity) marker.getObject();
        if (itemEntity != null) {
            selectedMarker = marker;

            Intent detailIntent = new Intent(getApplicationContext(), TreasureTaskSingleItemDetailActivity.class);
            detailIntent.putExtra("treasure_task_item_entity", itemEntity);
            detailIntent.putExtra("treasure_activity_id", activityId);
            // The float zIndex set in addTreasureMarker goes back to the int display number.
            detailIntent.putExtra("index", (int) (marker.getZIndex()));
            // Request code 0 is the case handled in onActivityResult.
            startActivityForResult(detailIntent, 0);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    if (selectedMarker != null) {
                        GetTreasureTaskDetailRet.TreasureTaskItemEntity itemEntity = (GetTreasureTaskDetailRet.TreasureTaskItemEntity) selectedMarker.getObject();
                        // Mutates the same entity object held in treasureTaskItems, so later
                        // redraws also see it as found.
                        itemEntity.is_me_finished = true;

                        // Rebuilds the bubble with its original number, taken from the zIndex.
                        selectedMarker.setIcon(BitmapDescriptorFactory.fromView(createMarkerView(itemEntity, (int) (selectedMarker.getZIndex()))));
                    }
                }
                break;
        }
    }
}
