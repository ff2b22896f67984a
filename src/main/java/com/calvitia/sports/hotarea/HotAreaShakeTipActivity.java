/*
 * Shows a hot area's outdoor screens on a fixed, non-interactive map together with the user's live
 * position, and runs a shake sensor helper. The area comes from the launch intent; each screen
 * becomes a marker, and the camera is fitted to all the screens plus the latest position. Location
 * fixes reach onLocationChanged and go to the UI thread as LocationUpdateTask, which creates or
 * moves the position marker and passes it to the sensor helper. onPause drops the sensor helper
 * and stops location; onResume builds a new helper and gives it any existing position marker.
 */
package com.calvitia.sports.hotarea;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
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
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.utils.SensorHelper;

import java.util.concurrent.TimeUnit;

public class HotAreaShakeTipActivity extends BaseActivity implements
        AMapLocationListener, LocationSource {
    /**
     * The area taken from the launch intent; its name, introduction and screens set the title, the
     * description and the markers.
     */
    private SplashRet.HotAreas hotArea;
    private MapView mapView;
    private AMap aMap = null;
    /**
     * Created in activate and torn down and nulled in deactivate, which onPause calls.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /** 保存系统定位变化监听 */
    private OnLocationChangedListener locationListener;

    /**
     * Package-visible so LocationUpdateTask can pass it the position marker. onPause sets it to
     * null and onResume creates a new one.
     */
    SensorHelper shakeSensor;

    /**
     * The single marker for the user's position. It is created on the first good fix and moved on
     * later ones, and it survives a pause so that onResume can give it to the new sensor helper.
     */
    Marker locationMarker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which uses the area's name and introduction.
        hotArea = (SplashRet.HotAreas)getIntent().getSerializableExtra("pref_hotarea_item_data");
        initContentView(R.layout.activity_hotarea_shake_tip, false);
        initViews();

        // initSensorAndScreens adds markers through aMap, which initMap assigns from the created
        // map view, so these three calls must keep this order.
        mapView.onCreate(savedInstanceState);// 必须要写
        initMap();
        initSensorAndScreens();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the helper and clears its marker before dropping it; onResume then builds a
        // new helper.
        if(shakeSensor != null) {
            shakeSensor.unRegisterSensorListener();
            shakeSensor.setCurrentMarker(null);
            shakeSensor = null;
        }

        if(mapView != null) {
            mapView.onPause();
        }
        // Stops and destroys the location client and clears the listener, so onLocationChanged
        // ignores any late fixes.
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mapView != null) {
            mapView.onResume();
        }
        // After onPause the helper is null, so on a resume the else branch runs, builds a new
        // helper and reattaches any existing position marker.
        if(shakeSensor != null) {
            shakeSensor.registerSensorListener();
        }else {
            shakeSensor = new SensorHelper(this);
            if(shakeSensor != null) {
                shakeSensor.registerSensorListener();

                if(shakeSensor.getCurrentMarker() == null && locationMarker != null) {
                    shakeSensor.setCurrentMarker(locationMarker);
                }

            }
        }
        // Refits the camera to the screens only, without the last known position.
        moveCameraToBounds(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
			locationClient.onDestroy();
		}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView != null) {
            mapView.onSaveInstanceState(outState);
        }

    }

    private void initViews() {
        initHeadBar(0, hotArea.name + "户外大屏", 4);
        mapView = (MapView)findViewById(R.id.map);
        // Throttled to 500 ms so that a quick double tap reaches ShakeTipAction only once.
        RxView.clicks(findViewById(R.id.btn_shake)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new ShakeTipAction(this));
        ((TextView)findViewById(R.id.screen_des)).setText(hotArea.screenIntroduction);
    }

    private void initSensorAndScreens() {
        shakeSensor = new SensorHelper(this);
        if(shakeSensor != null) {
            shakeSensor.registerSensorListener();
        }
        // Adds one marker for each screen of the area.
        for (SplashRet.HotAreaScreen screen : hotArea.screens) {
            addScreenMarker(screen);
        }
        moveCameraToBounds(null);
    }

    private void initMap() {
        // Guarded so the map is set up only once for the activity.
        if (aMap == null) {
            aMap = mapView.getMap();
            // With this activity as the location source, the map calls its activate and deactivate
            // to start and stop position updates.
            aMap.setLocationSource(this);// 设置定位监听
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            // All gestures are off, so only code moves the camera.
            uiSettings.setAllGesturesEnabled(false);
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }

    }
    /**
     * Places a centered icon at the screen's coordinates and attaches the screen object to the
     * marker with setObject.
     */
    private void addScreenMarker(SplashRet.HotAreaScreen screen) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_screen));
        options.anchor(0.5f, 0.5f);
        options.position(new LatLng(screen.latitude, screen.longitude));
        Marker marker = aMap.addMarker(options);
        marker.setObject(screen);
    }
    /**
     * Creates the position marker only once and ignores later calls; LocationUpdateTask moves the
     * marker with setPosition.
     */
    void addLocationMarker(LatLng pos) {
        if(locationMarker == null) {
            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_map_gps_locked));
            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            options.anchor(0.5f, 0.5f);
            options.position(pos);
            locationMarker = aMap.addMarker(options);
        }
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while no map listener is held, that is after deactivate. Only error
        // code 0 counts as a fix; any other code is only logged.
        if (locationListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Posted to the UI thread because the task changes markers and the camera.
                this.runOnUiThread(new LocationUpdateTask(this, amapLocation));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("HotAreaShakeTip", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's listener is kept only as the on/off gate checked in onLocationChanged;
        // positions reach the marker through LocationUpdateTask.
        locationListener = onLocationChangedListener;
        // The client is built once per activation; a repeat call to activate while the client
        // exists only replaces the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            // Continuous updates, one fix every 10000 ms (10 s), in high-accuracy mode.
            locationOption.setOnceLocation(false);
            locationOption.setInterval(10000);
            locationClient.setLocationOption(locationOption);// 设置定位参数
            locationClient.startLocation();
        }

    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulled so that the next activate builds a fresh client.
        locationClient = null;
    }
    /**
     * The bounds cover every screen, plus pos when it is given, and are fitted into the map view's
     * current pixel size with 100 px padding. The method does nothing until both the map and the
     * area exist.
     */
    void moveCameraToBounds(LatLng pos) {
        if(aMap != null && hotArea != null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if(pos != null)
                builder.include(pos);
            for (SplashRet.HotAreaScreen screen : hotArea.screens) {
                builder.include(new LatLng(screen.latitude, screen.longitude));
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight()
                    , 100);
            aMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Reuses this activity's launch intent so the hot-area extra goes along, points it at
     * HotAreaShakeActivity and adds pref_hotarea_screens set to 1.
     */
    final void startShakeActivity() {
        Intent intent = getIntent();
        intent.setClass(this, HotAreaShakeActivity.class);
        intent.putExtra("pref_hotarea_screens", 1);
        startActivity(intent);
    }

}
