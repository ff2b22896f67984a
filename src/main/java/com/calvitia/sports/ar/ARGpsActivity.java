/*
 * Shows a map with the player's GPS position and an activity zone circle, and lets the player
 * enter an AR game only from inside that zone. Startup downloads a JSON config under the key
 * "ar_gps_game_json_res". The async event handler parses it into gameEntity and requests the game
 * resource package under "ar_gps_game_res". The main-thread result for that key then starts the
 * unzip pipeline. Location fixes come through the LocationSource callbacks activate and deactivate
 * and are handed to GpsLocationUpdateTask on the UI thread. The exiting flag, set by back,
 * closeActivity and onDestroy, blocks entry and silences the entry toast.
 */
package com.calvitia.sports.ar;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.entity.ARGpsGameEntity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.SensorHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc:  基于GPS的AR玩法活动
 */
public class ARGpsActivity extends BaseActivity implements
        AMapLocationListener, LocationSource {

    private MapView mapView;
    private AMap aMap = null;
    private AMapLocationClient locationClient;    // 定位服务
    private AMapLocationClientOption locationOption;            // 定位参数
    /**
     * Map callback stored by activate and cleared by deactivate; while it is null,
     * onLocationChanged ignores every fix.
     */
    private OnLocationChangedListener locationListener;                // 高德定位监听

    /**
     * Alpha 51 of 255 gives a translucent green, about 20% opaque; the zone circle uses it for
     * both outline and fill.
     */
    public static final int STROKE_COLOR = Color.argb(51, 0, 197, 85);
    public static final int FILL_COLOR = Color.argb(51, 0,197, 85);

    private TextView mainTipView;
    private TextView subTipView;

    private Circle zoneCircle = null;
    /**
     * Created once by addUserMarker; while it is null, checkEnterGame treats the player as outside
     * the zone. It is also handed to sensorHelper again after a pause.
     */
    Marker currentMarker = null;      //当前位置的标记
    SensorHelper sensorHelper;        //传感器工具类

    LatLng centerPosition = null; //中心点

    /**
     * Zone radius, passed to CircleOptions.radius and compared against the computed distance. A
     * value of zero or less makes addZoneCircle draw nothing and lets checkEnterGame skip the
     * position check entirely.
     */
    long activityRadius;        //活动半径
    int activityId;
    private int pathId;

    // 活动acitivty资源
    String resourceUrl;
    /**
     * Written by onEventAsync on a background thread, then read by loadGameResourceAsync on the
     * main thread once the package download reports success.
     */
    ARGpsGameEntity gameEntity;

    // 是否正在退出
    private boolean exiting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here as well as in onStart; the isRegistered check there keeps the first
        // start from registering twice.
        EventBus.getDefault().register(this);
        initContentViewWithWhiteHeadBar(R.layout.activity_ar_gps, false);

        initViews();

        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // initMap calls mapView.getMap, so mapView.onCreate must already have run.
        initMap();

        // Runs after initViews because showResDownloading and the download events update views
        // that must already exist.
        loadGameResources();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the conditional register in onStart, so the activity receives download
        // events only between onStart and onStop.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化布局
     */
    private void initViews() {

        initHeadBar(View.VISIBLE, "游戏区域", View.INVISIBLE);

        // 高德Map
        mapView = (MapView) this.findViewById(R.id.map);

        mainTipView = (TextView) findViewById(R.id.tv_main_tip);
        subTipView = (TextView) findViewById(R.id.tv_sub_tip);

        // 进入活动
        RxView
                .clicks(findViewById(R.id.btn_enter_game))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new GpsRefreshAction(this));

        // 定位点
        RxView.clicks(findViewById(R.id.iv_mylocation))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new GpsLocateClickAction(this));
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            // Set before setMyLocationEnabled below; enabling my-location makes the map call
            // activate on this source, which starts the location client.
            aMap.setLocationSource(this);// 设置定位监听
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);//设置比例尺是否显示
            uiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否显示
            uiSettings.setCompassEnabled(false);//设置指南针是否显示
            uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示

            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }
    }

    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.defaultMarker(240.0F));
        myLocationStyle.strokeColor(Color.argb(255, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(255, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    private void loadGameResources() {
        //初始化传感器
        sensorHelper = new SensorHelper(this);
        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }

        Intent intent = getIntent();
        // URLs of the JSON config; the list is passed on as read and may be null if the extra is
        // absent.
        ArrayList<String> tasksUrls = intent.getStringArrayListExtra("task_url");
        activityId = intent.getIntExtra("activity_id", 0);
        pathId = intent.getIntExtra("path_id", 0);

        // 资源下载
        showResDownloading();

        // The key string is what onEventAsync matches to recognise this download's result.
        ResDownloadManager.getInstance().updateCompetitionSingleRes(tasksUrls, activityId,
                pathId, "ar_gps_game_json_res", false);
    }

    /**
     * 更新进入活动的判断提示
     */
    void updateEnterState(boolean enter) {
        // Enables the enter button only when enter is true; otherwise the button is disabled and
        // the tips ask the player to go to the zone.
        if (enter) {
            mainTipView.setText("您已经到达活动区域");
            subTipView.setText("请进入游戏完成活动任务吧");

            findViewById(R.id.btn_enter_game).setEnabled(true);
        } else {
            mainTipView.setText("您尚未到达活动区域");
            subTipView.setText("请前往指定活动区域完成任务");

            findViewById(R.id.btn_enter_game).setEnabled(false);
        }
    }

    /**
     * 当点击进入活动
     */
    final void checkEnterGame() {

        // Entry is blocked when a zone exists and there is no marker, the marker is outside, or
        // the activity is exiting. For example, with radius 100 and the player 150 away, this
        // branch shows the toast. With radius 0 it goes straight to the permission request.
        if (activityRadius > 0 && (currentMarker == null
                || !isInCenterCircle(currentMarker.getPosition(), centerPosition, activityRadius) || exiting)) {
            // When exiting, the refusal is silent so no toast appears while the screen closes.
            if (!exiting) {
                App.Instance().showToast("请先抵达活动区域");
            }
        } else {

            // Camera and storage permissions are requested together, and GpsStartGameAction
            // receives the grant result.
            RxPermissions requestPermission = new RxPermissions(this);
            requestPermission
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new GpsStartGameAction(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The helper is unregistered and dropped, and the marker detached; onResume builds a new
        // helper and re-attaches currentMarker.
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
        if (mapView != null) {
            mapView.onPause();
        }
        // deactivate clears locationListener and destroys the client, so no fixes are processed
        // while paused, and the next activate builds a new client.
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

                // Only a freshly built helper lacks the marker, so currentMarker is re-attached
                // here but not in the first branch.
                if (sensorHelper.getCurrentMarker() == null && currentMarker != null) {
                    sensorHelper.setCurrentMarker(currentMarker);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the activity as exiting so that any later entry check refuses silently.
        exiting = true;
        if (mapView != null) {
            mapView.onDestroy();
        }
        // After onPause's deactivate the client is usually already null, so this only acts if
        // destruction happens without a prior pause.
        if (null != locationClient) {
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
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (locationListener != null && aMapLocation != null) {
            // Error code 0 is AMap's success code; any other code is shown to the user with its
            // text and the fix is dropped.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                // 处理定位变更
                runOnUiThread(new GpsLocationUpdateTask(this, aMapLocation));

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                App.Instance().showToast(errText);
            }
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // A client is built only while none exists, so repeated activate calls just swap the
        // listener. It locates continuously in high-accuracy mode every 4000 ms.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为连续定位
            locationOption.setOnceLocation(false);
            //间隔时间
            locationOption.setInterval(4000);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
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
        locationClient = null;
    }

    /**
     * 添加中心的点和线
     */
    void addZoneCircle(LatLng point, long activityRadius) {

        // Draws the zone at most once; later calls do nothing, even with a different point or
        // radius. A null point or a non-positive radius also draws nothing.
        if (zoneCircle == null && point != null && activityRadius > 0) {

            CircleOptions circle = new CircleOptions();
            //画这个圆的笔的样子
            circle.strokeWidth(1f);
            //画圆的填充颜色
            circle.fillColor(FILL_COLOR);
            //圆圈的颜色
            circle.strokeColor(STROKE_COLOR);
            //圆心
            circle.center(point);
            //半径
            circle.radius(activityRadius);
            zoneCircle = aMap.addCircle(circle);

            // 添加范围点
            BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wh_customline_start));
            MarkerOptions markerOpt_start = new MarkerOptions();
            markerOpt_start.icon(startBitmap);
            markerOpt_start.anchor(0.5F, 0.5F);
            markerOpt_start.position(point);
            aMap.addMarker(markerOpt_start);
        }

    }

    void addUserMarker(LatLng latLng) {

        // Creates the marker only on the first call; later calls ignore latLng.
        if (currentMarker == null) {

            BitmapDescriptor startBitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.navi_map_gps_locked));
            MarkerOptions markerOpt_start = new MarkerOptions();
            markerOpt_start.icon(startBitmap);
            markerOpt_start.anchor(0.5F, 0.5F);
            markerOpt_start.position(latLng);
            currentMarker = aMap.addMarker(markerOpt_start);
        }

    }

    /**
     * 设置camera的位置
     */
    void moveCameraToBounds(LatLng pos1, LatLng pos2) {

        if (aMap != null) {

            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (pos1 != null) {
                builder.include(pos1);
            }
            if (pos2 != null) {
                builder.include(pos2);
            }
            LatLngBounds bounds = builder.build();
            // Fits the included points into the map view's current size with 30 px padding, so the
            // view should already be laid out.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, mapView.getWidth(), mapView.getHeight(), 30);
            aMap.moveCamera(cameraUpdate);
        }
    }


    /**
     * Returns true when the distance from currentPos to centerPos is at most centerRadius,
     * measured in the same unit. Note that GeoDistanceUtils takes longitude before latitude. With
     * radius 200, a distance of exactly 200 counts as inside, and a null position on either side
     * gives false.
     */
    public static boolean isInCenterCircle(LatLng currentPos, LatLng centerPos, long centerRadius) {

        if (currentPos != null && centerPos != null) {

            double distance = GeoDistanceUtils.LantitudeLongitudeDist(
                    currentPos.longitude, currentPos.latitude,
                    centerPos.longitude, centerPos.latitude);

            if (distance <= centerRadius) {
                return true;
            }
        }
        return false;
    }

    /**
     * 异步加载游戏资源
     */
    private void loadGameResourceAsync() {

        // gameEntity must be non-null here. Observable.just reads the resource immediately on the
        // calling thread, while the filter and the two maps run on the io scheduler. The result or
        // any error reaches GpsPermissionResultAction or GpsUnzipErrorAction on the main thread.
        Observable.just(gameEntity.getResource())
                .filter(new NonEmptyStringFilter(this))
                .map(new UnzipCompetitionFunc(this))
                .map(new GpsInCenterCircleFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GpsPermissionResultAction(this), new GpsUnzipErrorAction(this));
    }

    /**
     * 资源下载结果
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {

        // Only the package download's key is handled here; the JSON config's key is handled in
        // onEventAsync. Failures go to the shared progress and error handling.
        if (event != null && event.getTaskKey().equals("ar_gps_game_res")) {
            // unity资源包
            if (event.isSuccess()) {
                loadGameResourceAsync();
            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }
    /**
     * EventBus calls onEventAsync methods on a background thread, so reading and parsing the file
     * here stay off the UI thread. Both handlers receive every result event and pick theirs by
     * key.
     */
    public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {

        if (event != null && event.getTaskKey().equals("ar_gps_game_json_res")) {

            // JSON的下载
            if (event.isSuccess()) {
                if (event.getSuccessUrls() != null &&
                        event.getSuccessUrls().size() > 0) { // 如果资源存在
                    try {

                        // parse json first
                        String filePath = ResDownloadManager.getCompetitionCachePath(
                                this, event.getSuccessUrls().get(0), String.valueOf(activityId));
                        // The config is the first successful URL's file in the activity's cache
                        // directory.
                        String jsonContent = FileUtils.readStringFromSDCardFile(filePath);
                        gameEntity = JSON.parseObject(jsonContent, ARGpsGameEntity.class);


                        // 下载游戏资源包
                        if (gameEntity != null && !TextUtils.isEmpty(gameEntity.getResource())) {

                            ArrayList<String> downloadRes = new ArrayList<String>();
                            downloadRes.add(gameEntity.getResource());

                            // Only the single resource URL from the config is downloaded; its
                            // result arrives at onEventMainThread under "ar_gps_game_res".
                            ResDownloadManager.getInstance().updateCompetitionSingleRes(downloadRes, activityId,
                                    pathId, "ar_gps_game_res", true);
                        } else {
                            // A config with no resource URL counts as a download failure.
                            onResDownloadFailed(new Exception("游戏资源配置无效"));
                        }

                    } catch (Exception e) {
                        onResDownloadFailed(e);
                    }
                } else {
                    // With no successful URL, a request with a null list is still made under the
                    // package key, so the package result handler still runs.
                    ResDownloadManager.getInstance().updateCompetitionSingleRes(null, activityId,
                            pathId, "ar_gps_game_res", false);
                }

            } else {
                onResDownloadProgressEvent(event, activityId, pathId);
            }
        }
    }

    /**
     * 资源下载进度
     */
    public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
        long cur = event.getProgress();
        updateResDownloadProgress(cur);
    }
    /**
     * 重写退出Activity
     */
    @Override
    public void closeActivity() {
        // Set before finish so that any entry check still running refuses without a toast.
        exiting = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        exiting = true;
        super.onBackPressed();
    }
}
