/*
 * Lets the user create or edit one treasure spot (a clue picture, a name, a description, an area
 * and a map position) and save it to the server. onCreate builds the views, sets up a map that
 * cannot be panned or zoomed, and then runs loadEntity. loadEntity fills a TreasureStoreItemEntity
 * from an intent extra when editing, or from defaults when creating. It takes the position from
 * the entity, the intent, the last GPS fix or a fresh location request. The shared location field
 * is written by loadEntity and by the picker result, drawn by showLocationMarker, and copied into
 * the entity by validateInput just before submit. Submitting uploads a local picture first, posts
 * directly when target_pic_url is already an http URL, and when offline hands the entity to
 * TreasureStoreManager and offers a retry.
 */
package com.calvitia.sports.treasure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.TreasureStoreAdminRet;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.TreasureStoreManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.spinner.NiceSpinner;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.utils.WaypointConverter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnMapLoadedListener so that the marker is drawn again once the map has finished
 * loading.
 */
public class TreasureStoreDetailActivity extends BaseActivity implements AMap.OnMapLoadedListener {
    /**
     * Request code for the location picker; onActivityResult only accepts results carrying this
     * code.
     */
    public static final int REQUEST_LOCATION = 10001;
    private MapView mapView;
    private TextView locationText;
    private EditText nameEdit, descEdit;
    AMap aMap;
    /**
     * Current treasure position, possibly null until resolved; read by showLocationMarker and
     * validateInput, and replaced by the picker result.
     */
    RunGroupLocation location;
    /**
     * Entity being edited; loadEntity always assigns it during onCreate, and submit and
     * validateInput require it.
     */
    TreasureStoreItemEntity treasure;
    /**
     * Built with this activity at field initialisation and passed to requestLocation when no
     * usable fix is known.
     */
    GpsLocationManager.GpsLocationListener locationCallback = new DetailLocationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initContentView(R.layout.activity_treasure_store_detail, false);
        // Order matters: initViews creates mapView before initMap reads it, and loadEntity runs
        // last because it fills the views and may call showLocationMarker, which needs aMap.
        initViews(savedInstanceState);
        initMap();
        loadEntity();
    }

    private void initViews(Bundle savedInstanceState) {
        initHeadBar(View.VISIBLE, "藏宝", View.INVISIBLE);
        // Taps on the submit button are delivered to DetailRefreshAction, which is built with this
        // activity.
        RxView.clicks(this.findViewById(R.id.btn_submit))
            .subscribe(new DetailRefreshAction(this));

        mapView = (MapView) this.findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap; pause, resume and
        // destroy are forwarded further down.
        mapView.onCreate(savedInstanceState);
        locationText = (TextView) this.findViewById(R.id.tv_location);
        nameEdit = (EditText) this.findViewById(R.id.treasure_store_name_et);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        descEdit = (EditText) this.findViewById(R.id.treasure_store_desc_et);
    }

    private void initMap() {
        // The null check makes initMap run its setup only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            // With scroll and zoom gestures off the map only displays the point; taps go to
            // DetailMapClickListener.
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            aMap.setMyLocationEnabled(true);
            aMap.setOnMapClickListener(new DetailMapClickListener(this));
            aMap.setOnMapLoadedListener(this);
        }
    }

    /**
     * 在地图上显示位置
     */
    final void showLocationMarker() {
        // Does nothing until both map and location exist; loadEntity, onMapLoaded and
        // onActivityResult all call it, so whichever runs once both are ready draws the marker.
        if (aMap != null && location != null) {
            // Clearing first keeps exactly one marker when a new location is picked.
            aMap.clear();
            LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
            Marker locationMarker = aMap.addMarker(new MarkerOptions());
            locationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
            // An anchor of 0.5, 0.5 centres the icon on the coordinate instead of placing its
            // corner there.
            locationMarker.setAnchor(0.5f, 0.5f);
            locationMarker.setDraggable(false);
            locationMarker.setPosition(latlng);
            locationMarker.showInfoWindow();
            // Centres on the point at zoom level 16 without animation.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
            locationText.setText(location.getAddress());
        }
    }

    /**
     * 打开位置选择页面
     */
    final void openLocationPicker() {
        Intent intent = new Intent(this, TreasureStoreLocationActivity.class);
        // Passes the current position so the picker can start from it; with no position the picker
        // gets no extra.
        if (location != null) {
            intent.putExtra("intent_rungroup_location", location);
        }
        this.startActivityForResult(intent, REQUEST_LOCATION);
    }

    private void loadEntity() {
        List<TreasureStoreAdminRet.TreasureStoreAdminEntity> admins = TreasureStoreManager.getInstance().getTreasureStoreAdminInfoList();
        if (getIntent().hasExtra("treasure_store_detail_entity")) {
            treasure = (TreasureStoreItemEntity) getIntent().getSerializableExtra("treasure_store_detail_entity");
            // Both coordinates below 0.1 count as "no position"; new entities store 0d, 0d, so a
            // spot saved unpositioned reopens with a null location. Example: 0.0 and 0.0 give
            // null, while 39.9 and 116.4 build a location.
            if (treasure.latitude < 0.1f && treasure.longitude < 0.1f) {
                location = null;
            } else {
                location = new RunGroupLocation();
                location.setLatitude(treasure.latitude);
                location.setLongitude(treasure.longitude);
                location.setAddress(treasure.address);
            }
            if (treasure.isSuccess) {
                //成功过后屏蔽编辑保存按钮
                this.findViewById(R.id.btn_submit).setEnabled(false);
            }
        } else {
            // New entity: the location extra may be absent, giving null here.
            location = (RunGroupLocation) getIntent().getSerializableExtra("intent_rungroup_location");
            treasure = new TreasureStoreItemEntity();
            // Requires at least one admin entry; the first one is the default area until the
            // spinner changes it.
            treasure.hot_area_id = admins.get(0).hot_area_id;
            treasure.hot_area_name = admins.get(0).name;
            treasure.name = location != null ? location.getPoiname() : "";
            treasure.isSuccess = false;
            treasure.timeStamp = System.currentTimeMillis();
            treasure.des = "";
            // Zero coordinates are what the 0.1 check above later reads as unset.
            treasure.latitude = 0d;
            treasure.longitude = 0d;
            treasure.address = "";
            // Both branches below call startsWith on this value, so the intent must supply a path.
            treasure.target_pic_url = getIntent().getStringExtra("treasure_store_test_pic_path");
        }

        if (treasure.target_pic_url.startsWith("http")) {
            ImageLoader.getInstance().displayImage(treasure.target_pic_url, (ImageView) this.findViewById(R.id.treasure_store_tip), ImageOptions.getDefaultDisplayOption(R.drawable.complete_default_photo));
        } else {
            ImageLoader.getInstance().displayImage("file://" + treasure.target_pic_url, (ImageView) this.findViewById(R.id.treasure_store_tip), ImageOptions.getDefaultDisplayOptionWithoutCache());
        }

        // 加载地址
        if (location == null) {
            // Falls back to the last GPS fix; the converter's result decides whether location
            // becomes non-null.
            AMapLocation lastKnownLocation = GpsLocationManager.getInstance().getLastKnownLocation();
            location = WaypointConverter.constructRunGroupLocation(lastKnownLocation);
            //有最新位置并且定位成功
            if (lastKnownLocation != null && lastKnownLocation.getErrorCode() == 0 && location != null) {
                showLocationMarker();
            } else {
                //重新请求定位
                GpsLocationManager.getInstance().requestLocation(locationCallback);
                locationText.setText("选择位置");
            }
        } else {
            // Syncs the entity with a position that came from the entity itself or from the
            // intent.
            treasure.latitude = location.getLatitude();
            treasure.longitude = location.getLongitude();
            treasure.address = location.getAddress();
            showLocationMarker();
        }
        nameEdit.setText(treasure.name);
        descEdit.setText(treasure.des);

        NiceSpinner spinner = (NiceSpinner) this.findViewById(R.id.spinner);
        // The current area name is shown before data is attached; AdminSpinnerListener gets the
        // same admins list, so its positions match the order of Array2Strings.
        spinner.setText(treasure.hot_area_name);
        spinner.setOnItemSelectedListener(new AdminSpinnerListener(this, admins));
        spinner.attachDataSource(Array2Strings(admins));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing data intent leaves the current location unchanged.
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            location = (RunGroupLocation) data.getSerializableExtra("intent_rungroup_location");
            showLocationMarker();
        }
    }

    /**
     * debug true skips validateInput entirely, so the entity is sent as it currently stands.
     */
    void submit(boolean debug) {
        if (debug || this.validateInput()) {
            if (NetworkUtils.isOnline(this)) {
                ProgressDialogHelper.showProgress(this);
                // An http picture is already on the server and the entity is posted directly; a
                // local path is uploaded first, and PicUploadResultListener receives the future
                // URL.
                if (treasure.target_pic_url.startsWith("http")) {
                    updateTreasureInfo2Server(treasure);
                } else {
                    uploadTargetPic(treasure.target_pic_url);
                }
            } else {
                // Offline, the entity is passed to TreasureStoreManager.addNewTreasureStoreItem
                // before the retry dialog is shown.
                TreasureStoreManager.getInstance().addNewTreasureStoreItem(treasure);
                showRetryDialog("请检查网络连接");
            }
        }
    }

    private void uploadTargetPic(String srcFileName) {
        File file = new File(srcFileName);
        if (file.exists()) {
            // The key is the device id followed by the current milliseconds; for id "abc" and 1234
            // it is "abc1234", stored under the hot area head directory, and picUrl is host + "/"
            // + dir + "/abc1234".
            String vcode = String.valueOf(System.currentTimeMillis());
            String fileKey = String.format("%s%s", AppUtils.getDeviceId(this), vcode);
            String saveFileName = String.format("%s/%s", UploadConfig.getHotAreaHeadDefaultDir(), fileKey);
            String picUrl = UploadConfig.getHotAreaHeadDefaultHost() + File.separator + saveFileName;
            UpYunUploadManager.INSTANCE.uploadHotAreaUserHead(srcFileName, saveFileName, null, new PicUploadResultListener(this, picUrl));
        } else {
            App.Instance().showToast("线索图片不存在");
        }
    }

    /**
     * Success and failure both go to handlers that are given this activity and the same entity.
     */
    public void updateTreasureInfo2Server(TreasureStoreItemEntity entity) {
        ApiRequests.postTreasureStoreInfo(entity)
            .subscribe(new TreasureSaveSubscriber(this, entity),
                new TreasureSaveErrorAction(this, entity));
    }


    final void openTreasureList() {
        Intent it = new Intent(getApplicationContext(), TreasureStoreListActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing list screen forward and finishes the
        // screens above it, including this one, instead of stacking a new list.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    void showRetryDialog(String msg) {
        // Retry and cancel are handled by DetailConfirmDialogListener and
        // DetailCancelDialogListener.
        DialogUtils.showDialog(this, msg, "", "重试", "取消", new DetailConfirmDialogListener(this), new DetailCancelDialogListener(this));
    }

    private boolean validateInput() {
        // Only local pictures are checked for existence; http URLs pass.
        if (!treasure.target_pic_url.startsWith("http") && !new File(treasure.target_pic_url).exists()) {
            App.Instance().showToast("线索图片不存在");
            return false;
        }
        String name = nameEdit.getText().toString().trim();
        // Only the lower bound of 2 characters after trimming is checked here.
        if (name.length() < 2) {
            App.Instance().showToast("藏宝点名称应该在2-10个字符");
            return false;
        }
        treasure.name = name;
        // 描述
        String desc = descEdit.getText().toString().trim();
        // An empty description keeps the entity's previous des value.
        if (!TextUtils.isEmpty(desc)) {
            treasure.des = desc;
        }
        // 防止重名
        List<TreasureStoreItemEntity> treasures = TreasureStoreManager.getInstance().getItemList();
        if (treasures != null && treasures.size() > 0) {
            for (TreasureStoreItemEntity g : treasures) {
                // Case-insensitive comparison against every item held by the manager; the first
                // match fails validation.
                if (g.name.equalsIgnoreCase(treasure.name)) {
                    // The error tip is made visible here and is not hidden again by this class.
                    findViewById(R.id.tv_error_tip).setVisibility(View.VISIBLE);
                    App.Instance().showToast("已经存在同名藏宝点");
                    return false;
                }
            }
        }
        // 验证位置
        if (location == null) {
            App.Instance().showToast("请先确定藏宝点位置");
            return false;
        } else {
            // Latitude, longitude and address are copied here from the current location.
            treasure.longitude = location.getLongitude();
            treasure.latitude = location.getLatitude();
            treasure.address = location.getAddress();
        }
        return true;
    }

    /**
     * Drawing again after load covers a location that was set before the map was ready.
     */
    @Override
    public void onMapLoaded() {
        // 加载完成后显示区域点位置信息
        showLocationMarker();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map and its own-location updates, which hold this screen.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Returns admin names in list order, matching spinner positions; a null list gives an empty
     * list.
     */
    public List<String> Array2Strings(List<TreasureStoreAdminRet.TreasureStoreAdminEntity> admins) {
        List<String> result;
        if (admins != null) {
            result = new ArrayList<String>();
            for (TreasureStoreAdminRet.TreasureStoreAdminEntity entity : admins) {
                result.add(entity.name);
            }
        } else {
            result = new ArrayList<String>();
        }
        return result;
    }

}
