/*
 * Shows one finished run. It reads the Track passed in the launching Intent and shows either a
 * pace line chart for indoor runs or a map with a track overlay for outdoor runs, next to
 * distance, time, pace, calorie, step and personal-best views. Work runs through RxJava chains
 * held in one CompositeSubscription: loading starts in onCreate, waypoints come back through
 * onWayPointLoadOver, and computed results come back through onCalculateResultOver. detailType,
 * read from the intent, decides which buttons show and how back, close and delete behave. Local
 * rows are changed with raw SQL inside database transactions.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.RunningPedometerDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.constants.TrackDetailSource;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.manager.WayPointCalculator;
import com.calvitia.sports.manager.WayPointLoader;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.overlays.TrackMaskController;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.calvitia.sports.utils.WaypointConverter;
import com.calvitia.sports.views.DrawableCenterTextView;
import com.calvitia.sports.watermark.WaterMarkActivity;
import com.calvitia.sports.widget.BigNumTextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 显示跑步记录详细信息的页面，需要展示路线图、时间、距离等数据
 */
public class TrackDetailSherlockActivity extends BaseActivity implements View.OnClickListener,
        WayPointLoader.WayPointLoadListener, WayPointCalculator.CalculateResultListener {

    public static final int REQUEST_CODE_DETAIL = 1001;
    /**
     * Pace chart for indoor runs; setupChart styles it and drawPaceChart fills it from
     * calculateResult.
     */
    LineChart paceChart;
    /**
     * Bound in initViews as the chart's grandparent, so the layout must keep the chart exactly two
     * levels below this container.
     */
    LinearLayout chartContainer;
    /**
     * Receives one TextView per kilometre label from addPaceLabel, drawn outside the chart itself.
     */
    private LinearLayout xPointContainer;
    /**
     * Only obtained when the intent carries a detail type; onDestroy checks it for null before
     * clearing it.
     */
    private DaoSession daoSession;
    MapView mapView;
    ImageView mapShareImage;//显示截图到屏幕
    TextView slowPaceText;
    TextView slowPaceShareText;
    TextView fastPaceText;
    TextView fastPaceShareText;
    TextView totalStepText;
    TextView totalStepRateText;
    TextView timeShareText;
    BigNumTextView distanceText;
    BigNumTextView distanceShareText;
    TextView totalTimeText;
    TextView totalTimeShareText;
    TextView speedPaceText;
    TextView speedPaceShareText;
    TextView calorieText;
    TextView calorieShareText;
    RelativeLayout maskLayout;//遮罩层，使用相对布局
    /**
     * Holds a snapshot of maskLayout's drawing cache, set each time showShareView runs.
     */
    private ImageView maskShareImage;
    /**
     * Tip shown only for indoor runs shorter than 1000 metres.
     */
    private TextView shortDistanceTip;

    //新纪录标记
    private ImageView newRecordBadge;
    /**
     * Share-layout twin of newRecordBadge; showPersonalBestBadge always updates both together.
     */
    private ImageView newRecordShareBadge;
    /**
     * Normal layout; showShareView and hideShareView swap it with shareBodyNew, so exactly one of
     * the two is VISIBLE.
     */
    private RelativeLayout shareBody;
    /**
     * Share layout, kept INVISIBLE rather than GONE so it stays laid out and has a real width and
     * height when captureShareImages draws it.
     */
    private RelativeLayout shareBodyNew;
    /**
     * Map area of the share layout, captured at a fifth of its size.
     */
    private RelativeLayout shareMapNew;
    /**
     * Its parent is hidden for indoor runs and shown for outdoor runs in onCreate.
     */
    private RelativeLayout myLocationButton;

    /**
     * Its clicks pass through a one-second throttle; onLeftBtnClick also fires it for detailType
     * 1.
     */
    private DrawableCenterTextView dataButton;

    /**
     * Stays null until a helper assigns it, so moveToLocation and toggleKilometers check it before
     * use.
     */
    TrackMaskController trackOverlay;

    /**
     * Every Rx chain started here is added to this set so onDestroy can unsubscribe them all at
     * once.
     */
    private CompositeSubscription subscriptions;

    /**
     * Taken from the "TRACK" intent extra and may be null; isIndoor treats a null track as indoor.
     */
    Track track;

    /**
     * Flipped by toggleKilometers and passed to the overlay; starts true, so the first tap hides
     * the labels.
     */
    private boolean showKilometers = true;
    /**
     * True means the next toggle switches to satellite; it starts true, so the first tap shows
     * satellite imagery.
     */
    private boolean satelliteMode = true;

    /**
     * Set in onDestroy so helpers that finish later can tell the screen is gone.
     */
    boolean destroyed = false;

    TrackDao trackDao;
    AMap map;

    //通过何种方式进入Track详细信息界面
    int detailType = -10;
    /**
     * Read from the "bundle_track_detail_pb" extra and used as the starting value of the chain in
     * onWayPointLoadOver.
     */
    boolean isPersonalBest = false;
    boolean sharing = false;
    /**
     * Busy flags; captureShareImages sets sharing to true.
     */
    boolean saving = false;

    //跑步路径顶点
    List<Waypoint> waypoints = null;

    /**
     * Stays null until the waypoint calculation finishes; drawPaceChart and formatKmLabel need it
     * non-null, and openDataActivity passes it on as it is.
     */
    WayPointCalculateRet calculateResult = null;

    /**
     * Passed to TrackDetailDataActivity by openDataActivity.
     */
    boolean isCheat = false;

    /**
     * Both listeners are built with this activity so they can call back into it when drawing
     * finishes.
     */
    OnDrawFinishListener firstDrawListener = new TrackDrawFinishListener(this);
    OnDrawFinishListener secondDrawListener = new DrawFinishWatermarkListener(this);

    boolean mapReady = true;
    long personalBestType = -1;//-1不是个人历史记录，1,2,3,4,5,6,7 分别是 "距离" "时间" "速度" "5公里" "10公里" "半马" "全马"

    /**
     * Result holder that captureShareImages fills and startWaterMark hands to GalleryManager. As a
     * non-static inner class, each instance keeps a reference to this activity.
     */
    public class ShareImageParams {
        int width;
        int height;
        String routePath;
        String mapPath;
    }

    /**
     * Callback fired when a drawing step is done; the two listener fields above are its instances
     * here.
     */
    public interface OnDrawFinishListener {
        public void onDrawFinish();
    }

    /**
     * Without an extras bundle holding "bundle_track_detail_type", this returns right after
     * setting the layout, so no views are bound and nothing loads. The lifecycle methods below
     * check mapView for null for that reason.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_track_detail_map, false);

        // Created before the extras check so onDestroy can always unsubscribe, even after the
        // early return.
        subscriptions = new CompositeSubscription();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.get("bundle_track_detail_type") != null) {
            daoSession = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext());
            trackDao = daoSession.getTrackDao();

            // The key is known to exist at this point, so the default of 0 applies only if the
            // stored value is not an int.
            detailType = bundle.getInt("bundle_track_detail_type", 0);
            //detailType在整个跑步详情中都不会轻易改变
            TrackDetailSource.setTrackDetailFrom(detailType);
            isPersonalBest = bundle.getBoolean("bundle_track_detail_pb", false);
            personalBestType = bundle.getLong("bundle_track_detail_pbtype", -1);
            track = (Track) bundle.get("TRACK");

            // Must come after detailType is read, because initViews hides and shows buttons by it,
            // and before the branch below, which uses the views it binds.
            initViews();

            // Indoor runs show the chart and hide the map and its buttons; the tip appears only
            // when distance is under 1000 metres.
            if (isIndoor()) {
                chartContainer.setVisibility(View.VISIBLE);
                ((RelativeLayout) myLocationButton.getParent()).setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                if (track != null && track.getDistance() < 1000) {
                    shortDistanceTip.setVisibility(View.VISIBLE);
                } else {
                    shortDistanceTip.setVisibility(View.GONE);
                }
                setupChart();
            } else {
                chartContainer.setVisibility(View.GONE);
                ((RelativeLayout) myLocationButton.getParent()).setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
                // The MapView needs onCreate forwarded before initMap asks it for the map; indoor
                // runs never make this call.
                mapView.onCreate(savedInstanceState);
                initMap();
                map.setOnCameraChangeListener(new MapCameraChangeListener(this));
            }
        } else {
            return;
        }
        // Reached only when the extras were present; shareBody keeps a drawing cache that can be
        // read later.
        shareBody.setDrawingCacheEnabled(true);

        // Loading starts only after the views and the map or chart are ready.
        initDataLoading();
    }

    /**
     * detailType is filtered on the main thread, reloaded on an I/O thread, and results come back
     * on the main thread. onNext does nothing and onError cancels the progress dialog.
     * MapInitAction runs on completion, which also fires when the filter drops the value.
     */
    private void initDataLoading() {
        subscriptions.add(Observable.just(detailType)
                        .filter(new ShowProgressFunc2(this))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .map(new ReloadTrackFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NoOpObjectAction(this),
                                new CancelProgressErrorAction(this),
                                new MapInitAction(this))
        );
    }

    private void initViews() {
        // Header shows the title and a right button that starts with the delete icon; detailType 1
        // switches that icon below.
        initHeadBar(View.VISIBLE, "跑步详情", View.VISIBLE);
        setRightBtnBackground(R.drawable.icon_headbar_delete);
        xPointContainer = (LinearLayout) findViewById(R.id.ll_x_point);
        paceChart = (LineChart) findViewById(R.id.line_chart);
        chartContainer = (LinearLayout) paceChart.getParent().getParent();

        totalStepText = (TextView) findViewById(R.id.tv_total_step);
        totalStepRateText = (TextView) findViewById(R.id.tv_total_step_rate);
        mapView = (MapView) findViewById(R.id.map);
        mapShareImage = (ImageView) findViewById(R.id.map_for_share);
        slowPaceText = (TextView) findViewById(R.id.tv_slow_speedpace);
        slowPaceShareText = (TextView) findViewById(R.id.tv_slow_speedpace_share);
        fastPaceText = (TextView) findViewById(R.id.tv_fast_speedpace);
        fastPaceShareText = (TextView) findViewById(R.id.tv_fast_speedpace_share);
        timeShareText = (TextView) findViewById(R.id.tv_time_share);
        shareMapNew = (RelativeLayout) findViewById(R.id.rl_share_map_new);
        shareBody = (RelativeLayout) findViewById(R.id.rl_share_body);
        // The normal layout starts visible and the share layout invisible; showShareView reverses
        // this.
        shareBody.setVisibility(View.VISIBLE);
        shareBodyNew = (RelativeLayout) findViewById(R.id.rl_share_body_new);
        shareBodyNew.setVisibility(View.INVISIBLE);

        Button btnBack = (Button) findViewById(R.id.iv_back);
        myLocationButton = (RelativeLayout) findViewById(R.id.iv_mylocation);
        RelativeLayout btnDisplayKM = (RelativeLayout) findViewById(R.id.iv_display_km);
        RelativeLayout btnMapType = (RelativeLayout) findViewById(R.id.iv_map_type);

        dataButton = (DrawableCenterTextView) findViewById(R.id.data_btn);
        // throttleFirst lets the first click through and drops any others in the next 1000 ms, so
        // a double tap opens the data screen once.
        subscriptions.add(RxView.clicks(dataButton)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new DetailClickAction(this))
        );

        distanceText = (BigNumTextView) findViewById(R.id.tv_distance);
        distanceShareText = (BigNumTextView) findViewById(R.id.tv_distance_share);

        totalTimeText = (TextView) findViewById(R.id.tv_totaltime);
        totalTimeShareText = (TextView) findViewById(R.id.tv_totaltime_share);

        speedPaceText = (TextView) findViewById(R.id.tv_speed_pace);
        speedPaceShareText = (TextView) findViewById(R.id.tv_speed_pace_share);

        calorieText = (TextView) findViewById(R.id.tv_calorie);
        calorieShareText = (TextView) findViewById(R.id.tv_calorie_share);
        maskLayout = (RelativeLayout) findViewById(R.id.rl_mask);
        maskShareImage = (ImageView) findViewById(R.id.rl_mask_share);

        RelativeLayout shareJump = (RelativeLayout) findViewById(R.id.click_jump);

        newRecordBadge = (ImageView) findViewById(R.id.pb_newrecord);
        newRecordShareBadge = (ImageView) findViewById(R.id.pb_newrecord_share);

        DrawableCenterTextView saveButton = (DrawableCenterTextView) findViewById(R.id.save_btn);
        // Save clicks are throttled to one per 500 ms and then pass through TrackIdleFilter before
        // SaveClickAction runs.
        subscriptions.add(RxView.clicks(saveButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .filter(new TrackIdleFilter(this))
                .subscribe(new SaveClickAction(this))
        );

        DrawableCenterTextView saveUpdateButton = (DrawableCenterTextView) findViewById(R.id.btn_save_update);
        final CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The listener gets the checkbox and the save button so it can read and use them when
        // tapped.
        saveUpdateButton.setOnClickListener(new TrackCheckExitClick(this, checkBox, saveButton));

        btnBack.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);
        btnDisplayKM.setOnClickListener(this);
        btnMapType.setOnClickListener(this);
        shareJump.setOnClickListener(this);

        // detailType 3 hides the sub-details, the map buttons, save and the header right button,
        // and shows the back button.
        if (detailType == 3) {
            findViewById(R.id.detail_sub).setVisibility(View.GONE);
            btnDisplayKM.setVisibility(View.GONE);
            btnMapType.setVisibility(View.GONE);
            myLocationButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            setRightBtnVisible(false);
            btnBack.setVisibility(View.VISIBLE);
        }

        // detailType 1 shows the share row and the data icon; 2 shows the button row and the
        // delete icon; any other value keeps the layout defaults.
        if (detailType == 1) {
            findViewById(R.id.ll_btn).setVisibility(View.GONE);
            findViewById(R.id.ll_share).setVisibility(View.VISIBLE);
            setRightBtnBackground(R.drawable.icon_headbar_data);
        } else if (detailType == 2) {
            findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_share).setVisibility(View.GONE);
            setRightBtnBackground(R.drawable.icon_headbar_delete);
        }

        // Bound here, before onCreate's indoor branch sets its visibility.
        shortDistanceTip = (TextView) findViewById(R.id.textview);

    }

    /**
     * setScaleEnabled(false) turns off scaling on both axes and setScaleXEnabled(true) turns the X
     * axis back on, but with touch disabled no gesture reaches the chart.
     */
    private void setupChart() {
        //设置chart样式
        paceChart.setDrawGridBackground(false);
        paceChart.setDescription("");

        Legend legend = paceChart.getLegend();
        legend.setEnabled(false);

        paceChart.setTouchEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        paceChart.setDragEnabled(false);
        paceChart.setScaleEnabled(false);

        paceChart.setScaleXEnabled(true);
        paceChart.getAxisRight().setEnabled(false);

        XAxis xAxis = paceChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.gray_323232));
        xAxis.setTextSize(8);
        xAxis.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        xAxis.setAxisLineWidth(1.f);

        YAxis yl = paceChart.getAxisLeft();
        yl.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        yl.setAxisLineWidth(1.f);
        yl.setDrawGridLines(false);
        // 15 percent headroom above the top value; drawPaceChart later sets it to 0 and gives an
        // explicit maximum instead.
        yl.setSpaceTop(15);

    }

    /**
     * The screenshot source is created, filtered and observed on the main thread, since it works
     * with views; TrackBitmapLoadAction gets whatever passes TrackNotBusyFilter.
     */
    final void loadTrackPoints() {
        subscriptions.add(Observable.create(new MapScreenshotOnSubscribe(this))
                        .filter(new TrackNotBusyFilter(this))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TrackBitmapLoadAction(this))
        );

    }

    /**
     * 初始化地图对象
     */
    private void initMap() {
        // Only the first call fetches and sets up the map. The built-in scale, zoom, compass and
        // location controls are turned off; the layout supplies its own location, kilometre and
        // map-type buttons.
        if (map == null) {
            map = mapView.getMap();
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            map.setMyLocationEnabled(false);
        }
    }

    /**
     * Indoor records never call mapView.onCreate, so resume and pause reach the map only for
     * outdoor records.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null && !isIndoor()) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null && !isIndoor()) {
            mapView.onPause();
        }
    }

    /**
     * Unsubscribing stops pending chains from calling back into a destroyed screen; the map is
     * destroyed whenever it was bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        destroyed = true;
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (daoSession != null) {
            // Drops the entities this session has cached, so a later screen reads fresh rows.
            daoSession.clear();
        }

    }

    /**
     * For detailType 1 the main screen is opened before this one closes, so the user never lands
     * on the screen that started the run.
     */
    @Override
    public void closeActivity() {
        if (detailType == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * For detailType 1 this calls performClick on the data button, so the one-second throttle in
     * initViews also applies. Other types ask before deleting.
     */
    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        if (detailType == 1) {
            AnalyticsTracker.RunningDiscardClicked();
            dataButton.performClick();
        } else {
            showDeleteDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mylocation://当前位置
                AnalyticsTracker.RunningLocationClicked();
                moveToLocation();
                break;
            case R.id.iv_back://返回
                handleBack();
                break;

            case R.id.iv_display_km://km显示、隐藏
                AnalyticsTracker.RunningKMClicked();
                toggleKilometers();
                break;
            case R.id.iv_map_type://地图与卫星图来回切换
                AnalyticsTracker.RunningSateliteClicked();
                toggleMapType();
                break;
            default:
                break;
        }
    }

    /**
     * 提示是否删除本次跑步记录
     */
    private void showDeleteDialog() {
        TrackManager.isHonorScore(track, "确定要删除吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        // Confirm hands off to RecordDiscardDialogClick; a null cancel listener just dismisses the
        // dialog.
        builder.setPositiveButton("确定", new RecordDiscardDialogClick(this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 点击返回按钮处理函数
     */
    private void handleBack() {
        // For detailType 1, local run data is queued for upload to the server and the main screen
        // is opened before finishing; other types only log the event and finish.
        if (detailType == 1) {
            AnalyticsTracker.PersonalRecordDetailBackClicked();
            syncRunningData();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            AnalyticsTracker.RunningRecordReturnClicked();
        }
        finish();
    }

    /**
     * 打开跑步数据详情页面
     */
    final void openDataActivity() {
        // calculateResult is passed as it stands, so it is null if the calculation has not
        // finished yet.
        Intent intent = new Intent(this, TrackDetailDataActivity.class);
        intent.putExtra("intent_trans_calculate_result", calculateResult);
        intent.putExtra("intent_track_is_cheat", isCheat);
        intent.putExtra("TRACK", track);
        startActivity(intent);
    }

    /**
     * 将镜头移动到整条轨迹
     */
    private void moveToLocation() {
        // Fits the camera to the whole track and redraws the line on the mask; does nothing before
        // the overlay exists.
        if (trackOverlay != null) {
            trackOverlay.moveCameraOverTrack();
            trackOverlay.drawLineOnMask();
        }
    }

    /**
     * 显示或隐藏千米数目的显示样式
     */
    private void toggleKilometers() {
        // Flips the flag and passes the new value to the overlay if it exists.
        if (showKilometers) {
            showKilometers = false;
        } else {
            showKilometers = true;
        }
        if (trackOverlay != null) {
            trackOverlay.displayKilometer(showKilometers);
        }
    }

    /**
     * 在普通地图与卫星地图之间切换
     */
    private void toggleMapType() {
        // While satelliteMode is true the tap switches to satellite, then the flag is cleared, so
        // the flag always names the mode the next tap will choose.
        if (satelliteMode) {
            satelliteMode = false;
            map.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            satelliteMode = true;
            map.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    final void showShareView() {
        // The old cache is destroyed first so the snapshot shows the mask as it is now, not a
        // cached earlier frame.
        maskLayout.destroyDrawingCache();
        maskLayout.buildDrawingCache();
        Bitmap maskBitmap = maskLayout.getDrawingCache();
        maskShareImage.setImageBitmap(maskBitmap);
        // Swaps to the share layout only after its mask image has been filled.
        shareBody.setVisibility(View.INVISIBLE);
        shareBodyNew.setVisibility(View.VISIBLE);
    }

    final void hideShareView() {
        shareBody.setVisibility(View.VISIBLE);
        shareBodyNew.setVisibility(View.INVISIBLE);
    }

    /**
     * Captures the share layout at full size and the share map at 20 percent into two files in the
     * share temp folder, named by the current milliseconds plus "route_temp" or "map_temp". On any
     * exception both paths are set to empty strings but the size is kept. It returns true on both
     * paths and leaves sharing set.
     */
    boolean captureShareImages(ShareImageParams shareParams) {
        sharing = true;
        int shareWidth = shareBodyNew.getWidth();
        int shareHeight = shareBodyNew.getHeight();

        try {
            shareBodyNew.destroyDrawingCache();
            shareBodyNew.buildDrawingCache();
            shareMapNew.destroyDrawingCache();
            shareMapNew.buildDrawingCache();

            String shareTempPath = PathUtils.getShareTempForder(TrackDetailSherlockActivity.this) + System.currentTimeMillis() + "route_temp";
            BitmapUtils.captureViewWithDrawingCache(shareBodyNew, shareWidth, shareHeight, shareTempPath);
            // Example: a 1080 by 600 map area is saved as a 216 by 120 image; the int cast drops
            // fractions.
            int shareMapWidth = (int) (shareMapNew.getWidth() * 0.2);
            int shareMapHeight = (int) (shareMapNew.getHeight() * 0.2);
            String mapSharePath = PathUtils.getShareTempForder(TrackDetailSherlockActivity.this) + System.currentTimeMillis() + "map_temp";
            BitmapUtils.captureViewWithDrawingCache(shareMapNew, shareMapWidth, shareMapHeight, mapSharePath);

            //截图结束，把所有截屏结果存起来
            shareParams.width = shareWidth;
            shareParams.height = shareHeight;
            shareParams.routePath = shareTempPath;
            shareParams.mapPath = mapSharePath;
        } catch (Exception ex) {//截屏失败
            // Empty paths tell the callers that capture failed, while width and height still
            // describe the layout.
            shareParams.width = shareWidth;
            shareParams.height = shareHeight;
            shareParams.routePath = "";
            shareParams.mapPath = "";
        }
        return true;
    }

    /**
     * 进入拍照加水印且编辑界面
     */
    void startWaterMark(ShareImageParams params) {
        // Share data is reset before the new values are set, so nothing from an earlier share
        // carries over. track must be non-null here; a null server id becomes the text "null"
        // through String.valueOf.
        if (params != null) {
            GalleryManager.getInstance().resetShareData();
            GalleryManager.getInstance().setWaterMakeParam(params);
            GalleryManager.getInstance().setWaterMakerDistance(distanceText.getText() + "");
            GalleryManager.getInstance().setTrack(track);
            GalleryManager.getInstance().setRunningId(String.valueOf(track.getSId()));
            GalleryManager.getInstance().setDistance(track.getDistance());
            GalleryManager.getInstance().addCustomGallery(WaypointConverter.constructNewCustomGallery(params.routePath, true));
            GalleryManager.getInstance().setElaseTime(track.getTotalTime());

            Intent intent = new Intent(TrackDetailSherlockActivity.this, WaterMarkActivity.class);
            intent.putExtra("TRACK", GalleryManager.getInstance().getTrack());
            // The last waypoint is passed as the location only when there is at least one
            // waypoint.
            if (waypoints != null && waypoints.size() > 0) {
                intent.putExtra("location", waypoints.get(waypoints.size() - 1));
            }
            intent.putExtra("water_type", 2);
            TrackDetailSherlockActivity.this.startActivity(intent);
        }
    }

    /**
     * 从服务器获取跑步路径
     */
    private void loadRunningPaths() {
        // Fetches the path by server id; SaveRunningPathFunc runs on a new thread, and the result
        // or error is handled on the main thread.
        subscriptions.add(ApiRequests.getRunningPaths(String.valueOf(track.getSId()))
                        .observeOn(Schedulers.newThread())
                        .map(new SaveRunningPathFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TrackDeleteStatusAction(this),
                                new TrackLoadErrorAction(this))
        );

    }

    /**
     * Shared error path: closes the progress dialog, makes sure the header is visible so the user
     * can leave, and shows the empty view.
     */
    final void showLoadFailed() {
        ProgressDialogHelper.cancelProgress();
        getHeadBar().setVisibility(View.VISIBLE);
        showErrorView("未能加载到数据，请联系客服", R.drawable.icon_empty, "", null);
    }

    /**
     * Same steps as showLoadFailed, with the network message and icon.
     */
    final void showNetworkError() {
        ProgressDialogHelper.cancelProgress();
        getHeadBar().setVisibility(View.VISIBLE);
        showErrorView("请检查网络连接", R.drawable.icon_empty_network, "", null);
    }

    /**
     * 删除当前跑步记录
     */
    final void deleteRecord() {

        // Three cases: detailType 1 deletes locally on an I/O thread; detailType 2 with a server
        // id of null or 0 also deletes locally and returns early; detailType 2 with a real server
        // id calls the server. Other types do nothing.
        if (detailType == 1) {
            subscriptions.add(Observable.just("")
                            .map(new ShowProgressFunc(this))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(Schedulers.io())
                            .map(new DeleteRecordFunc(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DeleteRecordResultAction(this))
            );
        } else if (detailType == 2) {
            //detailType为2的删除，通过网络请求删除数据

            if (track.getSId() == null || track.getSId() == 0) {//本地跑步记录
                //删除操作
                subscriptions.add(Observable.just("")
                                .map(new ShowProgressCheckFunc(this))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(Schedulers.io())
                                .map(new DeleteRecordCheckFunc(this))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DeleteRecordResultHandler(this))
                );
                return;
            }

            // Shown before the request; the error action hides it again if the call fails.
            ProgressDialogHelper.showProgress(this, false);

            subscriptions.add(ApiRequests.deleteHistoryDetail(String.valueOf(track.getSId()))
                            .observeOn(Schedulers.io())
                            .map(new DeleteRecordWithInfoFunc(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DeleteRecordResultCheckAction(this),
                                    new HideProgressErrorAction(this))
            );
        }
    }

    /**
     * Refreshes the run analysis, then leaves: detailType 1 goes to the main screen, detailType 2
     * returns RESULT_OK to its caller.
     */
    final void onDeleteSuccess() {
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast("删除成功");
        RunDataManager.getInstance().updateDataAnalysis(this);
        if (detailType == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (detailType == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Deletes the track row, its waypoints and its pedometer rows in one transaction, matched by
     * trackId (for example "delete from TRACK where <trackId column> = 42"). If any statement
     * throws, the transaction ends without being marked successful, so all three are rolled back
     * and false is returned. A null track also returns false.
     */
    boolean deleteTrackRecords(Track track) {
        if (track != null) {
            Boolean isSuccess = true;
            daoSession.getDatabase().beginTransaction();
            try {
                String trackDeleteSql = String.format(Locale.US, "delete from %s where %s = %d",
                        "TRACK", TrackDao.Properties.trackId.columnName, track.getTrackId());
                daoSession.getDatabase().execSQL(trackDeleteSql);
                String wayPointDeleleSql = String.format(Locale.US, "delete from %s where %s = %d",
                        "WAYPOINT", WaypointDao.Properties.trackId.columnName, track.getTrackId());
                daoSession.getDatabase().execSQL(wayPointDeleleSql);
                String pedometerDeleteSql = String.format(Locale.US, "delete from %s where %s = %d",
                        "RUNNING_PEDOMETER", RunningPedometerDao.Properties.trackId.columnName, track.getTrackId());
                daoSession.getDatabase().execSQL(pedometerDeleteSql);
                daoSession.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                isSuccess = false;
            } finally {
                daoSession.getDatabase().endTransaction();
            }
            return isSuccess;
        } else {
            return false;
        }
    }

    void deleteWatermarkFiles(Track track) {
        // The image cache key for the local watermark is the file URI of its local path.
        File waterMarkImage = ImageLoader.getInstance().getDiskCache().get("file://" + track.getWatermarkLocalPath());
        if (waterMarkImage.exists()) {
            waterMarkImage.delete();
        }
        // The copy cached from the server is looked up only when a server URL is stored.
        if (track.getWatermarkServerUrl() != null) {
            File waterMarkCacheFile = ImageLoader.getInstance().getDiskCache().get(track.getWatermarkServerUrl());
            if (waterMarkCacheFile != null && waterMarkCacheFile.exists()) {
                waterMarkCacheFile.delete();
            }
        }
    }

    /**
     * The loader gets the local track id, the indoor flag and this activity as listener; the
     * result arrives in onWayPointLoadOver.
     */
    void loadWayPoints(boolean b) {
        FileLogger.d(this, "TrackDetailSherlockActivity", "loadRecordWayPoints");
        WayPointLoader.getInstance().loadRecordWayPoints(this, track.getTrackId(), isIndoor(), this);
    }

    @Override
    public void onCalculateResultOver(final WayPointCalculateRet itemData) {

        // The filter runs on the main thread and WaypointCalculateFunc on the computation pool;
        // the camera step and the final action both run on the main thread.
        subscriptions.add(Observable.just(itemData)
                        .filter(new CalculateResultFunc(this))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.computation())
                        .map(new WaypointCalculateFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new TrackDetailMoveCameraFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TrackDetailLoadedAction(this))
        );
    }

    /**
     * A stored count above 0 wins. A stored count of 0 or less falls back to the pedometer
     * difference between the last and first waypoints when there are at least two; for example
     * 5200 minus 1200 gives 4000. A null stored count or any exception gives 0.
     */
    final long getStepCount() {
        long stepsCount = 0;
        try {
            if (track.getStepCount() != null) {
                if (track.getStepCount() > 0) {
                    stepsCount = track.getStepCount();
                } else {
                    if (waypoints != null && waypoints.size() > 1) {
                        stepsCount = waypoints.get(waypoints.size() - 1).getPedometerCount() - waypoints.get(0).getPedometerCount();
                    }
                }
            }
        } catch (Exception e) {
            //不处理
            stepsCount = 0;
        }
        return stepsCount;
    }

    /**
     * Treats totalTime as seconds, so 4000 steps over 1800 s is 4000 / 30 = 133. With totalTime 0
     * the double division gives Infinity, which the int cast turns into Integer.MAX_VALUE, or NaN,
     * which becomes 0 when there are no steps.
     */
    final int getStepsPerMinute() {
        return (int) (getStepCount() / ((double) track.getTotalTime() / 60));
    }

    /**
     * Gives the chart an empty data set with left labels hidden, so it draws axes without a line.
     */
    private void initEmptyChart() {

        List<Entry> valEntries = new ArrayList<>();
        List<String> xVals = new ArrayList<>();

        paceChart.getAxisLeft().setDrawLabels(false);

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(valEntries, "DataSet 1");

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // set data
        paceChart.setData(data);

    }

    /**
     * Needs calculateResult to be non-null. When the per-kilometre list has three or fewer entries
     * it must not be empty, because the last entry is read.
     */
    final void drawPaceChart() {
        List<TrackStatistics> list = calculateResult.getPaceForEachKilometer();

        //需要添加的点
        List<Entry> valEntries = new ArrayList<>();
        List<String> xVals = new ArrayList<>();

        YAxis yl = paceChart.getAxisLeft();
        yl.setValueFormatter(new PaceValueFormatter());
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yl.setSpaceTop(0);
        yl.setAxisMinValue(0);
        //设置边框颜色
        yl.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        //设置字体颜色
        yl.setTextColor(getResources().getColor(R.color.gray_323232));
        //设置字体大小
        yl.setTextSize(8);

        yl.setDrawGridLines(false);
        yl.setAxisLineWidth(1.f);

        //有些值是1小时的，不需要计算在内
        long maxVal = -1;
        for (int i = 0; i < list.size(); i++) {
            TrackStatistics trackStat = list.get(i);
            if (trackStat.getPaceSpeed() > maxVal && trackStat.getPaceSpeed() < 3600L) {
                maxVal = trackStat.getPaceSpeed();
            }
        }

        //得到最大，用于显示
        yl.setAxisMaxValue(100 + maxVal);

        //先算出实际有多少个点，生成label
        int LABEL_COUNT = 4; //一共需要画3个X轴的点
        int kilometerCount = 0;
        if (list.size() > LABEL_COUNT - 1) {
            kilometerCount = LABEL_COUNT - 1;
        } else {
            kilometerCount = list.size();
            //集合中最后一个值是小于1km的值,不用计算到其中
            TrackStatistics pace = list.get(list.size() - 1);
            if (pace.getIntervalTime() == 0 && pace.getPaceSpeed() >= 3600L) {
                kilometerCount = kilometerCount - 1;
            }
        }

        // Points are only added for runs of 1000 m or more; shorter runs get an empty line, and
        // onCreate has already shown the short-distance tip.
        if (track != null && track.getDistance() >= 1000) {
            //设置零点
            xVals.add("");//零点没有文字
            // The origin point has value 0 at x index 0 and an empty label, so the line starts
            // from the axis.
            valEntries.add(new Entry(0, 0));
            for (int i = 0; i < list.size(); i++) {
                TrackStatistics item = list.get(i);
                //选择不显示1小时的速度，1小时小于1km
                if (item.getIntervalTime() == 0 && item.getPaceSpeed() >= 3600L) {
                    continue;
                }
                // Each kept entry uses its list position plus one as x index and an empty x label;
                // the visible kilometre text is added to xPointContainer instead, for the first
                // kilometerCount entries.
                valEntries.add(new Entry(item.getPaceSpeed(), i + 1));
                xVals.add("");
                //list少于3个点x轴就显示几个点的文字
                if (i < kilometerCount) {
                    //在XLabel中添加距离Label
                    addPaceLabel(formatKmLabel(kilometerCount, i));
                }
            }
        }

        // Label indices above 3 are blanked by XLabelFormatter.
        paceChart.getXAxis().setValueFormatter(new XLabelFormatter());

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(valEntries, "配速");
        // 画点使 均以去掉
        set1.setDrawCircles(false);
        // Thick green cubic line with no point circles or value text.
        set1.setColor(Color.parseColor("#ff00c555"));
        set1.setLineWidth(3.f);
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.4f);

        // hide values
        set1.setDrawValues(false);

        // draw a filled Chart
        set1.setDrawFilled(true);

        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_green);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.parseColor("#ff7ee2a9"));
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);


        // set data
        paceChart.setData(data);
    }

    /**
     * Keeps the original text for x indices 0 to 3 and returns an empty string for any higher
     * index.
     */
    public class XLabelFormatter implements XAxisValueFormatter {

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            if (index > 3) {
                return "";
            }
            return original;
        }
    }

    /**
     * 配速 formatter
     */
    public class PaceValueFormatter implements YAxisValueFormatter {
        /**
         * Casts the axis value to long and formats it as a pace through TimeUtils.
         */
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return TimeUtils.formatSpeedPace((long) value, false);
        }
    }

    /**
     * Names the personal best that the two badges show, for the page and its share image.
     */
    private void addRecordTitle(String title) {
        newRecordBadge.setContentDescription(title);
        newRecordShareBadge.setContentDescription(title);
    }

    /**
     * Each label has width 0 and weight 1, so the labels split the container evenly; three labels
     * each take a third, with text aligned to the right edge of their share.
     */
    private void addPaceLabel(String pace) {
        TextView xPointText = new TextView(getApplicationContext());
        xPointText.setTextSize(8);
        xPointText.setTextColor(getResources().getColor(R.color.gray_323232));
        xPointText.setText(pace);
        xPointText.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.weight = 1;
        xPointText.setLayoutParams(param);
        xPointContainer.addView(xPointText);
    }

    /**
     * Splits the calculated distance evenly over the labels: 7500 m with kilometerCount 3 gives
     * 2.50km, 5.00km and 7.50km for indexes 0, 1 and 2. DecimalFormat uses the default locale's
     * decimal separator.
     */
    private String formatKmLabel(int kilometerCount, int index) {
        //每一个点代表的公里数
        float lable = (float) (calculateResult.getDistance() / 1000.0 / kilometerCount * (index + 1));
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(lable) + "km";
    }

    /**
     * -1 hides both badges while keeping their space. Types 1 to 7 set matching images and titles;
     * any other value shows the badges with whatever images they already had.
     */
    void showPersonalBestBadge(long pbType) {
        if (pbType != -1) {
            newRecordBadge.setVisibility(View.VISIBLE);
            newRecordShareBadge.setVisibility(View.VISIBLE);
            /**
             * 1 为 最远距离
             * 2 为 最长时间
             * 3 为 最快配速
             * 4 为 5公里最快
             * 5 为 10公里最快
             * 6 为 半马最快
             * 7 为 全马最快
             */
            if (pbType == 1) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_distance);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_distance);
                addRecordTitle("最远距离");
            } else if (pbType == 2) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_time);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_time);
                addRecordTitle("最长时间");
            } else if (pbType == 3) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_fast);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_fast);
                addRecordTitle("最快配速");
            } else if (pbType == 4) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_five);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_five);
                addRecordTitle("5公里最快");
            } else if (pbType == 5) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_ten);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_ten);
                addRecordTitle("10公里最快");
            } else if (pbType == 6) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_halfmala);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_halfmala);
                addRecordTitle("半马最快");
            } else if (pbType == 7) {
                newRecordBadge.setImageResource(R.drawable.newrecord_pb_wholemala);
                newRecordShareBadge.setImageResource(R.drawable.share_pb_wholemala);
                addRecordTitle("全马最快");
            }
        } else {
            newRecordBadge.setVisibility(View.INVISIBLE);
            newRecordShareBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True only when the track exists and has a non-empty server URL for its watermark.
     */
    final boolean hasWatermark() {
        return track != null && !TextUtils.isEmpty(track.getWatermarkServerUrl());
    }

    /**
     * Does nothing when offline. The remote name is the device id followed by the current
     * milliseconds; the callback gets the full URL, host plus "/" plus directory plus name, so it
     * can store it.
     */
    final void uploadWatermark() {
        if (NetworkUtils.isOnline(App.Instance().getApplicationContext())) {
            String sn = AppUtils.getDeviceId(App.Instance());
            String random = String.valueOf(System.currentTimeMillis());
            String imageName = String.format("%s%s", sn, random);

            String newPath = String.format("%s/%s", UploadConfig.getPathWaterMarkDefaultDir(), imageName);
            final String remoteUrl = UploadConfig.getPathWaterMarkDefaultHost() + File.separator + newPath;
            //上传图片到又拍云上
            UpYunUploadManager.INSTANCE.uploadWaterMark(track.getWatermarkLocalPath(), newPath, null, new UploadResultCallback2(this, remoteUrl));
        }
    }

    /**
     * The URL is bound through the ? placeholder while the track id is formatted into the text. If
     * an exception is thrown, the transaction ends without commit, so the row is unchanged and
     * nothing is reported.
     */
    void updateWatermarkServerUrl(String bestRankingUrl) {
        trackDao.getDatabase().beginTransaction();
        try {
            String updateWaterMarkSql = String.format(Locale.US, "update %s set %s=? where %s = %d",
                    "TRACK", TrackDao.Properties.watermarkServerUrl.columnName, TrackDao.Properties.trackId.columnName, track.getTrackId());
            trackDao.getDatabase().execSQL(updateWaterMarkSql, new Object[]{bestRankingUrl});
            trackDao.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            trackDao.getDatabase().endTransaction();
        }
    }

    /**
     * Same pattern as updateWatermarkServerUrl for the local path column; a failure leaves the row
     * unchanged without notice.
     */
    final void updateWatermarkLocalPath(String waterMarkLocalName) {
        trackDao.getDatabase().beginTransaction();
        try {
            String updateWaterMarkSql = String.format(Locale.US, "update %s set %s=? where %s = %d",
                    "TRACK", TrackDao.Properties.watermarkLocalPath.columnName, TrackDao.Properties.trackId.columnName, track.getTrackId());
            trackDao.getDatabase().execSQL(updateWaterMarkSql, new Object[]{waterMarkLocalName});
            trackDao.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            trackDao.getDatabase().endTransaction();
        }
    }

    /**
     * 保存跑步记录
     */
    final void saveWaypoints() {
        // Observable.just takes its value as it is built, so saveWaypointToTrack runs at once on
        // the calling thread; only SaveRecordFunc runs on the computation pool, and the result
        // comes back on the main thread.
        subscriptions.add(Observable.just(saveWaypointToTrack(track, calculateResult))
                        .map(new SaveRecordFunc(this))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveResultAction(this))
        );
    }

    /**
     * A null list outside detailType 1 triggers a server fetch. Any other case, including a null
     * list with detailType 1, runs the personal-best lookup on an I/O thread.
     */
    @Override
    public void onWayPointLoadOver(List<Waypoint> wayPoints) {

        FileLogger.d(this, "TrackDetailSherlockActivity", "onWayPointLoadOver");
        waypoints = wayPoints;
        if (waypoints == null && detailType != 1) {
            Log.e("TAG1", "loadTrackFromServer>>>>>>>>>>>");
            loadRunningPaths();
        } else {
            subscriptions.add(Observable.just(isPersonalBest)
                            .filter(new NotTerminatedFunc(this))
                            .map(new PbIdLookupFunc(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new RecordCompletedSubscriber(this))
            );
        }
    }

    /**
     * Queues the upload of locally stored runs to the server.
     */
    final void syncRunningData() {
        //同步本地跑步数据到服务器
        TaskManager.getInstance().syncLocalRunningDataToServer();
    }

    /**
     * Matches handleBack for detailType 1; other types only finish, without the analytics event
     * handleBack logs.
     */
    @Override
    public void onBackPressed() {
        if (detailType == 1) {
            AnalyticsTracker.PersonalRecordDetailBackClicked();
            syncRunningData();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Empties the whole temporary waypoint table, not just this track's rows, then deletes the
     * track entity if there is one.
     */
    final void clearTempWaypoints() {
        daoSession.getWaypointTempDao().deleteAll();
        if (track != null) {
            trackDao.delete(track);
        }
    }

    /**
     * 将计算结果保存到跑步记录，没有计算结果时删除该记录
     */
    public int saveWaypointToTrack(final Track track, WayPointCalculateRet calcResult) {

        int messageRes = R.string.errorToLessWaypoint;

        if (calcResult != null && track != null) {
            track.setCalories(calcResult.getTotalCalorie());
            track.setWatermarkLocalPath(TrackManager.getWatermarkName(track));
            // Keeps an existing end time and otherwise uses now, so saving again does not move the
            // end of the run.
            long endTime = System.currentTimeMillis();
            if (track.getEndTime() != null) {
                endTime = track.getEndTime();
            }
            track.setEndTime(endTime);
            track.setIsFinished(true);
            track.setTemp2(calcResult.getCheatType());
            FileLogger.d(this, "CheatCheck", "cheat check result" + calcResult.getCheatType());
            float distance;
            // A stored distance is kept; only a missing one is taken from the calculation.
            if (track.getDistance() == null) {
                distance = (float) calcResult.getDistance();
            } else {
                distance = track.getDistance();
            }
            track.setDistance(distance);
            String sql;
            // A user id of null or 0 is fetched now and written as an extra column in the same
            // UPDATE.
            if (track.getUserId() == null || track.getUserId() == 0) {
                track.setUserId(UserManager2.getUserId());//如果第一次没有取到userId，在这个时候解决一下
                sql = String.format(Locale.US,
                        "update %s set %s=%d,%s=%f,%s=?,%s=%d,%s=%d,%s=%d,%s=%d where %s = %d",
                        "TRACK",
                        TrackDao.Properties.calories.columnName, calcResult.getTotalCalorie(),
                        TrackDao.Properties.distance.columnName, distance,
                        TrackDao.Properties.watermarkLocalPath.columnName,
                        TrackDao.Properties.endTime.columnName, endTime,
                        TrackDao.Properties.isFinished.columnName, 1, TrackDao.Properties.userId.columnName, UserManager2.getUserId(),
                        TrackDao.Properties.temp2.columnName, calcResult.getCheatType(),
                        TrackDao.Properties.trackId.columnName, this.track.getTrackId());
            } else {
                sql = String.format(Locale.US,
                        "update %s set %s=%d,%s=%f,%s=?,%s=%d,%s=%d,%s=%d where %s = %d",
                        "TRACK",
                        TrackDao.Properties.calories.columnName, calcResult.getTotalCalorie(),
                        TrackDao.Properties.distance.columnName, distance,
                        TrackDao.Properties.watermarkLocalPath.columnName,
                        TrackDao.Properties.endTime.columnName, endTime,
                        TrackDao.Properties.isFinished.columnName, 1,
                        TrackDao.Properties.temp2.columnName, calcResult.getCheatType(),
                        TrackDao.Properties.trackId.columnName, this.track.getTrackId());
            }
            // The watermark name is bound through ? so characters such as quotes in the name
            // cannot break the statement.
            String watermarkName = TrackManager.getWatermarkName(track);
            trackDao.getDatabase().beginTransaction();
            try {
                trackDao.getDatabase().execSQL(sql, new Object[]{watermarkName});
                trackDao.getDatabase().setTransactionSuccessful();
                messageRes = R.string.successSaved;
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.d(this, "CheatCheck", "save result exception:" + e.getMessage());
            } finally {
                trackDao.getDatabase().endTransaction();
            }
        } else {
            deleteTrack(track);
        }
        return messageRes;
    }

    /**
     * Writes the calculated pace to the entity and the TRACK row; does nothing if either argument
     * is null, and only prints a failed write.
     */
    void updateSpeedPace(Track track, WayPointCalculateRet calcResult) {
        if (calcResult != null && track != null) {
            track.setSpeedPace(calcResult.getSpeedPace());
            trackDao.getDatabase().beginTransaction();
            try {
                String updateSpeedPaceSql = String.format(Locale.US, "update %s set %s=%d where %s = %d",
                        "TRACK", TrackDao.Properties.speedPace.columnName, calcResult.getSpeedPace(), TrackDao.Properties.trackId.columnName, this.track.getTrackId());
                trackDao.getDatabase().execSQL(updateSpeedPaceSql);
                trackDao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                trackDao.getDatabase().endTransaction();
            }
        }
    }

    /**
     * Copies every temporary waypoint into WAYPOINT in time order, then empties the temporary
     * table. Both steps share one transaction, so a failure rolls both back and leaves the
     * temporary rows in place. The format string has only %s fields, so the locale does not change
     * the text.
     */
    final void moveTempWaypoints() {
        try {
            //更新所有点的信息
            daoSession.getDatabase().beginTransaction();

            String insertSql = String.format(Locale.getDefault(),
                    "insert into %s(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) " +
                            "select %s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s from %s " +
                            "order by %s",
                    "WAYPOINT",
                    WaypointDao.Properties.trackId.columnName, WaypointDao.Properties.latitude.columnName,
                    WaypointDao.Properties.longitude.columnName, WaypointDao.Properties.altitude.columnName,
                    WaypointDao.Properties.speed.columnName, WaypointDao.Properties.accuracy.columnName,
                    WaypointDao.Properties.time.columnName,
                    WaypointDao.Properties.type.columnName,
                    WaypointDao.Properties.pedometerCount.columnName,
                    WaypointDao.Properties.distance.columnName,
                    WaypointDao.Properties.totalTime.columnName,
                    WaypointTempDao.Properties.trackId.columnName,
                    WaypointTempDao.Properties.latitude.columnName, WaypointTempDao.Properties.longitude.columnName,
                    WaypointTempDao.Properties.altitude.columnName, WaypointTempDao.Properties.speed.columnName,
                    WaypointTempDao.Properties.accuracy.columnName, WaypointTempDao.Properties.time.columnName,
                    WaypointTempDao.Properties.type.columnName,
                    WaypointTempDao.Properties.pedometerCount.columnName,
                    WaypointTempDao.Properties.distance.columnName,
                    WaypointTempDao.Properties.totalTime.columnName,
                    "WAYPOINT_TEMP",
                    WaypointTempDao.Properties.time.columnName);
            daoSession.getDatabase().execSQL(insertSql);
            //删除临时表的数据
            String deleteSql = String.format(Locale.getDefault(), "delete from %s", "WAYPOINT_TEMP");
            daoSession.getDatabase().execSQL(deleteSql);

            daoSession.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            daoSession.getDatabase().endTransaction();
        }
    }

    /**
     * Deletes the track entity through the DAO; a null track is ignored.
     */
    private void deleteTrack(final Track track) {
        if (track != null) {
            trackDao.delete(track);
        }
    }

    /**
     * A missing track counts as indoor, so the chart is used instead of the map.
     */
    final boolean isIndoor() {
        return track == null || !RunningModes.isOutDoor(track.getRunningMode());
    }

}
