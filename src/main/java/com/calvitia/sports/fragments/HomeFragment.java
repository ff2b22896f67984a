/*
 * Runs the home screen, which switches between a running view and a step-counting view chosen by
 * runMode and saved under "last_mode". onCreate resets the daily baselines, sets up a
 * GeocodeSearch, requests location permissions and registers a receiver for network and geofence
 * broadcasts. onCreateView inflates the layout only once and starts the unfinished-track lookup.
 * onResume adds this fragment as a RunDataManager listener and schedules work on the shared
 * MainHandler; onPause and onDestroy clear that work. Data callbacks go through refreshModeViews
 * into refreshUiByMode and refreshDistanceDisplay, which animate the dial from baselines stored in
 * preferences by the previous refresh.
 */
package com.calvitia.sports.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jakewharton.rxbinding.view.RxView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.activity.FaqDetailActivity;
import com.calvitia.sports.activity.HonourDetailActivity;
import com.calvitia.sports.activity.LoginSherlockActivity;
import com.calvitia.sports.activity.PedometerHistoryActivity;
import com.calvitia.sports.activity.TrackHistoryActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.request.RedPointReq;
import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.geofence.GeoFenceActions;
import com.calvitia.sports.hotarea.HotAreaShakeActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.BottomTipManager;
import com.calvitia.sports.manager.BottomTipManager.BottomTip;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.HotAreaUnusedTicketsManager;
import com.calvitia.sports.manager.RunDataManager;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.running.RunningSelectDialog;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.running.RunningTrainingPlanActivity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.CityCodeUtils;
import com.calvitia.sports.utils.DateUtils2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ProvinceCodeUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;
import com.calvitia.sports.widget.BigNumTextView;
import com.calvitia.sports.widget.RiseNumberTextView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.dao.query.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
		GeocodeSearch.OnGeocodeSearchListener, RunDataManager.DataChangeListener {
	/**
	 * onRegeocodeSearched continues only when the reply code equals this value; any other code is
	 * logged and dropped.
	 */
	private static final int RESULT_CODE_OK = 1000;

	FrameLayout circleLayout;
	private Button modeButton, runningButton;
	private TextView sampleCountText;
	private TextView allDistanceText, runningTagText, unitsText;
	private BigNumTextView calorieText;
	RiseNumberTextView weekDistanceText;
	private ImageView pedometerCaloriesIcon, pointIcon;
	/**
	 * The handler holds the fragment through a WeakReference. All runnables and messages posted on
	 * it are dropped together by removeCallbacksAndMessages(null) in onPause and onDestroy.
	 */
	MainHandler handler = new MainHandler(this);
	private TextView malaTipText, countdownText;
	private LinearLayout malaTipLayout;
	private LinearLayout pedometerTipLayout;
	View rootView;
	private RelativeLayout bottomTipLayout, bottomTipSetButton,
			bottomTipCloseButton;
	private TextView bottomTipText;
	ImageButton cameraButton;
	private TextView runningRecordText;
	private ImageButton trainingPlanButton;
	private ImageView bottomTipSetIcon;
	/**
	 * It is registered on the application context in onCreate and unregistered only in onDestroy,
	 * so it keeps receiving broadcasts while the view is paused or torn down.
	 */
	private BroadcastReceiver connectivityReceiver = new PedometerBroadcastReceiver(this);
	/**
	 * Set to true when the mode animation starts; while it is true, onClick ignores taps on the
	 * mode button.
	 */
	boolean isModeSwitching;
	LatLonPoint currentLatLonPoint;
	GeocodeSearch geocodeSearch;
	/**
	 * Filled by loadSplashPicture from the reverse-geocoded province and city, and sent with the
	 * splash request.
	 */
	long cityCode;
	TextView hotDistrictText;

	SensorManager sensorManager;
	private ImageView couponIcon;
	ImageView hotAreaIcon;
	private ImageView shakeIcon;
	/** 热门地区最新的任务 */
	List<GetLatestTreasureTasksRet.TreasureTaskEntity> treasureTasks;
	long lastAdTime;
	float sensorValueX;
	float sensorValueY;
	float sensorValueZ;

	/**
	 * These three flags choose the label of hotDistrictText in refreshTicketHint; when all of them
	 * are false the label is hidden.
	 */
	boolean hasHotAreaTickets;
	boolean hasTreasureTask;
	boolean hasHotAreaShake;

	/**
	 * refreshHomeAd lowers this by one on each call and shows the countdown text only while it is
	 * above zero.
	 */
	long bannerCountdownSeconds;
	/** 当前模式：0 跑步，1 计步 */
	int runMode = PrefUtils.getSharedIntDataDefault1(App.Instance(),
			"last_mode");
	/** 上次获取定位的时间 */
	long lastLocationRequestTime = 0;
	long lastRecordTimeCache = 0;
	/**
	 * Listener object kept in a field so the same instance can be handed to the GPS manager and
	 * later removed.
	 */
	GpsLocationManager.GpsLocationListener gpsListener = new GpsLocationCallback(this);
	private int shakeCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Zeroing both distance baselines below makes the first refreshDistanceDisplay after
		// creation count up from zero instead of from the previous session's value.
		super.onCreate(savedInstanceState);

		// 清空今日数据
		PrefUtils.setSharedFloatData(getActivity(), "last_run_distances", 0);
		PrefUtils.setSharedlongData(getActivity(), "last_walk_distances", 0);
		geocodeSearch = new GeocodeSearch(App.Instance()
				.getApplicationContext());
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The three location permissions are requested together, and HomeLocationAction receives
        // the combined grant result.
        new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
		.subscribe(new HomeLocationAction(this));
        registerConnectivityReceiver();
        ApiRequests.getTreasureStoreAdminInfo(new TreasureStoreHandler(this));
	}

	/**
	 * 注册网络变化及地理围栏监听器
	 */
	private void registerConnectivityReceiver() {
		// One filter carries both the connectivity action and the geofence action for index 0, so
		// one receiver handles both kinds of broadcast.
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction(GeoFenceActions.getGeoFenceBroadCastName(0));
		App.Instance().registerReceiver(connectivityReceiver, filter);
	}
	
	/**
	 * 反注册网络变化监听器
	 */
	private void unregisterConnectivityReceiver() {
		// Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Catching it lets onDestroy finish in that case.
		try {
			App.Instance().unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理地理围栏的进入与离开事件
	 */
	final void handleGeoFenceIntent(Intent intent) {
		// Precondition: the intent carries the "pref_geofence_bundle" extra with an int "event"
		// and a "customId" string; there is no null check here.
		Bundle bundle = intent.getBundleExtra("pref_geofence_bundle");
		int event = bundle.getInt("event");
		String customId = bundle.getString("customId");
		switch (event) {
		// Events 1 and 3 store the fence id in the icon's tag even in running mode.
		// refreshModeViews can then show the icon later when the user switches to step mode.
		case 1:
		case 3:
			if (runMode == 1) {
				setHotAreaVisible(true);
			}
			hotAreaIcon.setTag(customId);
			break;
		case 2:
		case 4:
			// Events 2 and 4 hide the icon only when they leave the fence stored in the tag. A
			// leave event for any other fence changes nothing.
			if (customId.equals(hotAreaIcon.getTag())) {
				setHotAreaVisible(false);
				hotAreaIcon.setTag(null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示或隐藏热门区域图标，离热门区域 1000 米以内时显示摇一摇
	 */
	void setHotAreaVisible(boolean visible) {
		hotAreaIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			// The shake icon starts INVISIBLE and becomes visible only when a hot-area screen lies
			// within 1000 m of the last known location.
			shakeIcon.setVisibility(View.INVISIBLE);
			SplashRet.HotAreas finalHotArea = null;
			SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
			if (bannerVec != null && bannerVec.getHotAreas() != null && bannerVec.getHotAreas().size() > 0) {
				AMapLocation location = GpsLocationManager.getInstance().getLastKnownLocation();
				// Only a location whose error code is 0 is used. With no location or a failed fix,
				// the shake icon stays invisible.
				if (location != null && location.getErrorCode() == 0) {
					// Starting at 1001 lets any screen closer than that become the candidate. For
					// example, screens at 1500.7 m and 820.3 m leave minMeter at 820, which is
					// within range. Because of the (long) cast, 1000.9 m truncates to 1000 and
					// also counts.
					long minMeter = 1001;
					for (SplashRet.HotAreas hotAreas : bannerVec.getHotAreas()) {
						if (hotAreas.screens != null && hotAreas.screens.size() > 0) {
							for (SplashRet.HotAreaScreen hotAreaScreen : hotAreas.screens) {
								double meter = GeoDistanceUtils.LantitudeLongitudeDist(
										location.getLongitude(), location.getLatitude(),
										hotAreaScreen.longitude, hotAreaScreen.latitude);
								if (((long) meter) < minMeter) {
									minMeter = (long) meter;
									finalHotArea = hotAreas;
								}
							}
						}
					}
					if (minMeter <= 1000 && finalHotArea != null) {
						shakeIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// Hiding uses GONE, while the visible branch above uses INVISIBLE for the shake icon.
			shakeIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据省市信息上报并获取启动图
	 */
	private void loadSplashPicture(String province, String city) {
		// The city name is stored as the tag of hotDistrictText, and the computed city code is
		// kept in the cityCode field before both reports are sent.
		int provinceCode = ProvinceCodeUtils.getProvinceCode(province);
		cityCode = CityCodeUtils.getCityCode(province, city);
		hotDistrictText.setTag(city);
		ApiRequests.reportAllVersion(UserManager2.getUserId(), provinceCode);
		FileLogger.log(getActivity(), "log", "getSplashPicture", true);
		ApiRequests.getSplashPicture(provinceCode, cityCode, new SplashResponseHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is reused when the view is recreated. Binding and the unfinished-track
		// query therefore run only the first time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home3, null);
			bindViews();
			initDaoSession();
		}
		// A reused rootView may still be attached to its old container. Adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 在后台查询未结束的跑步，并在主线程处理结果
	 */
	private void initDaoSession() {
		// Observable.just reads the DaoSession at once on the calling thread. The filter and
		// ShowProgressFunc run on the main thread, UnfinishedTrackQuery runs on the io scheduler,
		// and the result comes back on the main thread.
		Observable
				.just(DatabaseManager.getDaoSessionInstance(getActivity()
						.getApplicationContext()))
				.filter(new RunningStatusFilter(this))
				.map(new ShowProgressFunc(this))
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(Schedulers.io())
				.map(new UnfinishedTrackQuery(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UnfinishedTrackAction(this), new ThrowableProgressAction(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Show tutorial
		boolean firstLaunchHome = PrefUtils.getSharedBooleanDataDefaultTrue(
				getActivity(), "first_launch_version_home");
		// The tutorial popup is posted one second later through the handler. If the fragment
		// pauses before then, onPause removes it and it is not shown.
		if (firstLaunchHome) {
			handler.postDelayed(new ShowPopupRunnable(this), 1000);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        Log.e("TAG", "HomeFragment onResume");
        // Returns before any listener or runnable is registered when the fragment is no longer
        // attached.
        if (getActivity() == null){
            return;
        }

        // onPause unregisters the step sensor listener, so it is registered again here each time
        // the fragment resumes.
        refreshHotAreaHint();

		// Added here and removed in onPause, so data callbacks reach this fragment only while it
		// is resumed.
		RunDataManager.getInstance().addDataChangeListener(this);
		// Message 1 makes MainHandler request the marathon config and the user's marathon data.
		handler.sendEmptyMessage(1);
		handler.postDelayed(refreshRunnable, 1000);
		cameraButton.setEnabled(true);
		// The default label is set on every resume and then replaced by the configured runBtnName
		// when that value is non-empty.
		runningButton.setText("开始跑步");
		if (ConfigManager.getInstance().getCheatConfig() != null) {
			String runBtnName = ConfigManager.getInstance().getCheatConfig()
					.getAliSportsEntity().runBtnName;
			if (!TextUtils.isEmpty(runBtnName)) {
				runningButton.setText(runBtnName);
			}
		}
		loadRunningTips();

		// A new location permission round runs only when more than 2 × 60 × 60 × 1000 = 7,200,000
		// ms have passed since lastLocationRequestTime. Because that field starts at 0, the first
		// resume always passes.
		if (System.currentTimeMillis() - lastLocationRequestTime > 2 * 60 * 60 * 1000) {
			new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
			.subscribe(new HomeLocationRetryAction(this));
		}

		updateTrainingPlanIcon();
	}

	/**
	 * 更新训练计划图标
	 */
	private void updateTrainingPlanIcon() {
		// Plan types 0 to 3 each map to one icon. Any other value leaves the current image
		// unchanged.
		switch (RunningSettings.getInstance().getTrainingPlanType()) {
		case 0:
			trainingPlanButton.setImageResource(R.drawable.icon_training_plan_free_white);
			break;
		case 1:
			trainingPlanButton.setImageResource(R.drawable.icon_training_plan_distances_white);
			break;
		case 2:
			trainingPlanButton.setImageResource(R.drawable.icon_training_plan_time_white);
			break;
		case 3:
			trainingPlanButton.setImageResource(R.drawable.icon_training_plan_speed_white);
			break;
		}
	}
	
	/**
	 * Builds a full-screen overlay that places a running icon at the mode button's window position
	 * and a guide image beside it. The popup is closed by PopupDismissListener when the overlay is
	 * tapped.
	 */
	public void showPopu(View v) {
		int[] location = new int[2];
		modeButton.getLocationInWindow(location);
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		int left = location[0];
		int top = modeButton.getTop()
				+ (int) getResources().getDimension(R.dimen.headbar_height);

		RelativeLayout primaryView = new RelativeLayout(getActivity());
		ImageView guideView = new ImageView(getActivity());
		guideView.setBackgroundResource(R.drawable.bg_guide_home);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView modeBtnView = new ImageView(getActivity());
		modeBtnView.setBackgroundResource(R.drawable.icon_running);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The right margin is screenWidth - left, so the guide image's right edge sits at the mode
		// button's left edge. For example, on a 1080 px screen with the button at x = 900, the
		// right margin is 180.
		rl.setMargins(0,
				modeButton.getTop() + com.jcodecraeer.xrecyclerview.f.dip2px(getActivity(), 20),
				screenWidth - left, 0);
		rl2.setMargins(left, modeButton.getTop(), 0, 0);
		primaryView.addView(modeBtnView, rl2);
		primaryView.addView(guideView, rl);
		final PopupWindow popupWindow = new PopupWindow(primaryView,
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// If showing the popup throws, the exception is swallowed and the dismiss listener is
		// never attached.
		try {
			popupWindow.showAsDropDown(rootView.findViewById(R.id.headbar), 0,
					0);
			primaryView.setOnClickListener(new PopupDismissListener(this, popupWindow));
		} catch (Exception e) {
		}
	}

	private void loadRunningTips() {
		// The geofence id reaches TagUpdateAction only if NonEmptyStringFilter lets it through.
		Observable.just(App.Instance().geoFenceId)
				.filter(new NonEmptyStringFilter(this))
				.subscribeOn(Schedulers.computation()) // 指定 subscribe() 发生在计算调度器
				.observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
				.subscribe(new TagUpdateAction(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing every callback stops the refresh, step-poll, countdown and tutorial runnables
		// together. onResume and later refreshes post them again.
		handler.removeCallbacksAndMessages(null);
		RunDataManager.getInstance().removeDataChangeListener(this);
		unregisterSensorListener();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RunDataManager.getInstance().removeDataChangeListener(this);
		handler.removeCallbacksAndMessages(null);
		// Stops any mode-switch animation still running on the circle before the fragment goes
		// away.
		if (circleLayout != null) {
			circleLayout.clearAnimation();
		}
		unregisterConnectivityReceiver(); // 取消注册网络监听器
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/** 解除注册 **/
	private void unregisterSensorListener() {
		// sensorManager is assigned in onStart, so it can still be null if the fragment pauses
		// before it starts.
		if (this.sensorManager != null) {
			this.sensorManager.unregisterListener(stepSensorListener);
		}
	}

	/**
	 * Every view field used elsewhere is assigned here. It runs once, from onCreateView, before
	 * any refresh method can touch these fields.
	 */
	private void bindViews() {
		pointIcon = (ImageView) rootView.findViewById(R.id.point_iv);
		weekDistanceText = (RiseNumberTextView) rootView
				.findViewById(R.id.home_week_distance_tv);
		allDistanceText = (TextView) rootView
				.findViewById(R.id.home_all_distance_tv);
		runningTagText = (TextView) rootView
				.findViewById(R.id.home_running_tag_tv);
		runningRecordText = (TextView) rootView
				.findViewById(R.id.home_running_record_tv);
		unitsText = (TextView) rootView.findViewById(R.id.home_units_tv);

		circleLayout = (FrameLayout) rootView
				.findViewById(R.id.fragment_home_circle_layout);
		modeButton = (Button) rootView.findViewById(R.id.home_mode_btn);
		modeButton.setOnClickListener(this);
		runningButton = (Button) rootView.findViewById(R.id.home_running_btn);
		runningButton.setOnClickListener(this);
		cameraButton = (ImageButton) rootView
				.findViewById(R.id.pedometer_camera_btn);
		cameraButton.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		SportsTextFormatter.setBigNumberFont(getActivity(), weekDistanceText);

		malaTipLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_mala_tip);
		malaTipText = (TextView) rootView.findViewById(R.id.textView1);
		countdownText = (TextView) rootView.findViewById(R.id.textView2);
		
		trainingPlanButton = (ImageButton) rootView.findViewById(R.id.ib_training_plan);
		trainingPlanButton.setOnClickListener(this);
		
		pedometerTipLayout = (LinearLayout) rootView
				.findViewById(R.id.home_pedometer_tip);
		calorieText = (BigNumTextView) rootView
				.findViewById(R.id.tv_pedometer_caroli);
		sampleCountText = (TextView) rootView
				.findViewById(R.id.tv_pedometer_sample_count);
		pedometerCaloriesIcon = (ImageView) rootView
				.findViewById(R.id.iv_pedometer_caroli);
		bottomTipLayout = (RelativeLayout) rootView
				.findViewById(R.id.home_tip);
		bottomTipText = (TextView) bottomTipLayout
				.findViewById(R.id.tooltip_custom_text);
		bottomTipSetButton = (RelativeLayout) bottomTipLayout
				.findViewById(R.id.btn_set);
		bottomTipCloseButton = (RelativeLayout) bottomTipLayout
				.findViewById(R.id.btn_close);
		bottomTipSetIcon = (ImageView) bottomTipLayout
				.findViewById(R.id.btn_set_icon);
		bottomTipText.setOnClickListener(this);
		bottomTipSetButton.setOnClickListener(this);
		bottomTipCloseButton.setOnClickListener(this);
		hotDistrictText = (TextView) rootView.findViewById(R.id.tv_hot_district);
		couponIcon = (ImageView) rootView.findViewById(R.id.iv_coupon);
		hotAreaIcon = (ImageView) rootView.findViewById(R.id.iv_hotarea);
		shakeIcon = (ImageView) rootView.findViewById(R.id.iv_shake);
		
        // throttleFirst passes the first tap and drops any further taps within the next 1000 ms.
        RxView.clicks(hotDistrictText)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new TreasureEntryClickAction(this));
		
		// The camera button is shown only when the saved mode at bind time is step mode.
		if (runMode == 1) {
			cameraButton.setVisibility(View.VISIBLE);
		}
	}

	private void adjustLayoutForScreen() {
		// Example: at a screen width of 1080 px the circle is (int)(1080 * 0.74) = 799 px and the
		// point is (int)(1080 * 0.66) = 712 px.
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		// Screens narrower than 1440 px get a circle and point sized as fixed fractions of the
		// width. Wider screens only add centering rules to the button, tip and camera views.
		if (screenWidth < 1440) { // 适配低分辨率
			RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(
					(int) (screenWidth * 0.74), (int) (screenWidth * 0.74));
			RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(
					(int) (screenWidth * 0.66),
					(int) (screenWidth * 0.66));
			circleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			pointParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			int margin = com.jcodecraeer.xrecyclerview.f.dip2px(getActivity(), 69);
			// Screens 480 px wide or narrower pass 43 instead of 69 when computing the margin.
			if (screenWidth <= 480) {
				margin = com.jcodecraeer.xrecyclerview.f.dip2px(getActivity(), 43);
			}
			circleParams.topMargin = margin;
			circleLayout.setLayoutParams(circleParams);
			pointIcon.setLayoutParams(pointParams);

			((RelativeLayout) circleLayout.getParent())
					.setLayoutParams(new LinearLayout.LayoutParams(
							ScreenUtils.getScreenWidth(getActivity()), margin
									* 2 + circleParams.height));
		} else {
			((RelativeLayout.LayoutParams) runningButton.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			((RelativeLayout.LayoutParams) pedometerTipLayout.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			((RelativeLayout.LayoutParams) cameraButton.getLayoutParams())
					.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
	}

	private void openRunningHistory() {
		AnalyticsTracker.RunningHistoryRecordClicked();
		Intent intent = new Intent(getActivity(), TrackHistoryActivity.class);
		startActivity(intent);
	}

	private void openPedometerHistory() {
		Intent intent = new Intent(getActivity(),
				PedometerHistoryActivity.class);
		startActivity(intent);
	}

	private void requestCameraPermission() {
		new RxPermissions(getActivity())
				.request(Manifest.permission.CAMERA)
				.subscribe(new WaterMarkPermissionAction(HomeFragment.this));
	}

	private void startRunning() {
		// Returns when the fragment is detached or hidden, so a late tap cannot start a run from
		// an invisible screen.
		if (!isAdded() || !isVisible() || getResources() == null) {
			return;
		}
		// A user id of 0 opens the login screen, and the flags clear the existing task.
		if (UserManager2.getUserId() == 0) {
			Intent my = new Intent(App.Instance().getApplicationContext(),
					LoginSherlockActivity.class);
			my.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(my);
		} else {
            // The saved running-service record is removed before a new run is chosen.
            PrefUtils.remove(getActivity(), "pref_running_record_service_info");
			chooseRunningMode();
		}
	}

	private void chooseRunningMode() {
		// Sensor type 1002 skips the mode dialog and goes straight to outdoor tracking. Every
		// other value shows RunningSelectDialog.
		if (!(PrefUtils.getPedometerSensorType(getActivity()) == 1002)) {
			new RunningSelectDialog().show(getFragmentManager(), "");
		} else {
			startRunningTracking();
		}
	}

	private void startRunningTracking() {
		RunningSettings.getInstance().setRunningType(RunningModes.MODE_OUTDOOR);
		// hasMarathon ends true only when GPS is enabled and marathon data exists. The permission
		// request below runs in every case, even after the open-GPS dialog is shown.
		boolean hasMarathon = true;
		if (!GpsLocationManager.getInstance().isGPSEnable()) {
			GpsLocationManager.getInstance().showOpenGpsDialog(getActivity());
			hasMarathon = false;
		} else {
			PersonMarathonData data = UserManager.INSTACNE
					.getMarathonActivity();
			// The fetched marathon data is stored on App even when it is null.
			App.Instance().personMarathonData = data;
			if (data != null) {
				PrefUtils.setRunningStatus(getActivity(), 0);
			} else {
				PrefUtils.setRunningStatus(getActivity(), 0);
				hasMarathon = false;
			}
		}
		new RxPermissions(getActivity()).request(
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(
				new RunningStartAction(this, hasMarathon));
	}

	final void refreshUiByMode() {
		// In running mode the step poll is cancelled. If the view is gone, the method returns
		// before distanceRefreshRunnable is posted.
		if (runMode == 0) {// 跑步
			handler.removeCallbacks(stepsPollRunnable);
			if (getView() == null || !isAdded() || weekDistanceText == null) {
				return;
			}
			pedometerTipLayout.setVisibility(View.INVISIBLE);
			setHotAreaVisible(false);
		} else {
			showPedometerCalories(RunDataManager.getInstance().getTodaySteps());
			// Removing before re-posting keeps at most one step poll pending, repeated 3000 ms
			// apart.
			handler.removeCallbacks(stepsPollRunnable);
			handler.postDelayed(stepsPollRunnable, 3000);
		}
		handler.post(distanceRefreshRunnable);
	}

	/**
	 * 显示卡路里相关信息
	 *
	 * @param steps
	 */
	private void showPedometerCalories(final long steps) {
		pedometerTipLayout.setVisibility(View.VISIBLE);
		// The same calorie value chooses both the tip text and the icon, using matching bands.
		long calories = TrackCalculator
				.getTotalCalBySteps(steps);
		calorieText.setText(calories + "");
		sampleCountText.setText(caloriesTipText(calories));
		pedometerCaloriesIcon.setImageResource(calorieIconRes(calories));
	}

	private String caloriesTipText(long calories){
		// Each bound is exclusive and checked in ascending order. For example, exactly 50 kcal
		// falls in the < 100 band and shows the egg text.
		if (calories < 20){
			return "赶紧运动起来吧";
		}else if (calories < 50){
			return "相当于一个苹果";
		}else if (calories < 100){
			return "相当于一个鸡蛋";
		}else if (calories < 200){
			return "相当于一杯可乐";
		}else if (calories < 300){
			return "相当于一份薯条";
		}else if (calories < 400){
			return "相当于一个鸡腿";
		}else if (calories < 500){
			return "相当于一碗炸酱面";
		}else if (calories < 600){
			return "相当于一板巧克力";
		}else {
			return "适量运动注意休息";
		}
	}

	private int calorieIconRes(long calories){
		// Uses the same bands as caloriesTipText; changing the thresholds in one method without
		// the other would pair the wrong icon with the wrong text.
		if (calories < 20){
			return R.drawable.calories_icon_run;
		}else if (calories < 50){
			return R.drawable.calories_icon_apple;
		}else if (calories < 100){
			return R.drawable.calories_icon_egg;
		}else if (calories < 200){
			return R.drawable.calories_icon_pesle;
		}else if (calories < 300){
			return R.drawable.calories_icon_tomato;
		}else if (calories < 400){
			return R.drawable.calories_icon_chiken;
		}else if (calories < 500){
			return R.drawable.calories_icon_noodle;
		}else if (calories < 600){
			return R.drawable.calories_icon_chokelite;
		}else {
			return R.drawable.calories_icon_rest;
		}
	}

	/**
	 * Number of steps that turns the dial one full circle in step mode.
	 */
	private static final int STEP_RING_UNIT = 5000;
	private final static int DEFAULT_RING_LIMIT = 50;
	private final static int DEFAULT_RING_OFFSET = 35;
	/** 仪表盘上次转到的角度 */
	private float ringAngleRun = 0, ringAngleWalk = 0;

	/**
	 * refreshRunnable is first posted by onResume, and stepsPollRunnable by refreshUiByMode in
	 * step mode. distanceRefreshRunnable is posted at the end of refreshUiByMode.
	 */
	private final Runnable refreshRunnable = new HomeRefreshTask(this);
	private final Runnable distanceRefreshRunnable = new RefreshTask(this);
	private final Runnable stepsPollRunnable = new AutoRefreshTask(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_mode_btn:
			// 切换动画或数字动画进行中时不再切换模式，避免重复点击
			if (!isModeSwitching && !weekDistanceText.isRunning()) {
				playModeAnimation();
			}
			break;
		case R.id.home_running_btn:
			startRunning();
			break;
		case R.id.pedometer_camera_btn:
			// The button stays disabled until the next onResume enables it again, which blocks
			// repeated taps while the camera permission flow runs.
			cameraButton.setEnabled(false);
			requestCameraPermission();
			break;
		// The click listener for this layout is attached in refreshHomeAd, not in bindViews.
		case R.id.layout_mala_tip:
			openMapWebView();
			break;
		// All three bottom-tip views share one handler; the BottomTip stored in the clicked view's
		// tag decides where it navigates.
		case R.id.btn_close:
		case R.id.btn_set:
		case R.id.tooltip_custom_text:
			onBottomTipClicked(v);
			break;
		// The circle opens the history screen for the current mode.
		case R.id.fragment_home_circle_layout:
			if (runMode == 1) {
				openPedometerHistory();// 计步历史
			} else {
				openRunningHistory();// 跑步历史
			}
			break;
		case R.id.ib_training_plan:
			openTrainingPlan();
			break;
		}
	}
	
	private void openTrainingPlan() {
		Intent intent = new Intent(getActivity(), RunningTrainingPlanActivity.class);
		startActivity(intent);
	}

	/** 播放切换模式动画 */
	private void playModeAnimation() {
		// The flag is set before the animation starts, so a second tap during the animation is
		// ignored by onClick.
		isModeSwitching = true;
		Animation animation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.back_scale);
		animation.setAnimationListener(new FrontScaleAnimationListener(this));
		circleLayout.startAnimation(animation);
	}

	final void refreshModeViews() {
		// Skipped entirely while the number animation runs, so a data change that arrives
		// mid-animation does not redraw the labels.
		if (!weekDistanceText.isRunning()) {
			// 0 为跑步模式，1 为计步模式
			if (runMode == 0) {
				modeButton.setBackgroundResource(R.drawable.icon_walk);
				runningTagText.setText("本周跑步");
				runningRecordText.setText("跑步记录");
				allDistanceText.setCompoundDrawablesRelativeWithIntrinsicBounds(
						null, null, null, null);
				unitsText.setText("km");
				runningButton.setVisibility(View.VISIBLE);
				setHotAreaVisible(false);
				trainingPlanButton.setVisibility(View.VISIBLE);
			} else {
				modeButton.setBackgroundResource(R.drawable.icon_running);
				runningTagText.setText("今日走路");
				runningRecordText.setText("计步记录");
				allDistanceText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_walk1),null, null, null);
				unitsText.setText("步");
				runningButton.setVisibility(View.GONE);
				// In step mode the hot-area icon reappears only if a geofence id was stored in its
				// tag by handleGeoFenceIntent.
				if (hotAreaIcon.getTag() != null){
					setHotAreaVisible(true);
				}
				trainingPlanButton.setVisibility(View.INVISIBLE);
			}

			// Labels are switched first, then numbers and dial are refreshed for the same mode.
			refreshUiByMode();
		}
	}

	final void refreshDistanceDisplay() {
	
		long lastRecordTime = PrefUtils.getSharedlongData(getActivity(),
				"last_record_time");
		// When no record time exists or it is from another day, the stored baselines are zeroed.
		// The dial angles reset too, because the pointer is rotated to an absolute total angle,
		// not by a step.
		if (lastRecordTime == 0 || !DateUtils2.isToday(new Date(lastRecordTime))) {
			// 清空今日数据
			PrefUtils.setSharedFloatData(getActivity(), "last_run_distances", 0);
			PrefUtils.setSharedlongData(getActivity(), "last_walk_distances", 0);
			// 因为旋转的是总角度，需要重置
			ringAngleRun = 0;
			ringAngleWalk = 0;
		}
		
		if (runMode == 0) {// 跑步
			float t = PrefUtils.getSharedFloatData(getActivity(),
					"last_run_distances");

			float cRing = ringAngleRun;
			float weekRunDistances = RunDataManager.getInstance().getWeekRunDistances();

			// The dial turns by the absolute difference from the stored baseline, one full turn
			// per 1000 units. For example, t = 500 and a week total of 2700 give a difference of
			// 2200: one extra 360 plus 200 / 1000 × 360 = 72, so f = cRing + 432. A difference of
			// exactly 1000 adds no rotation.
			float f = Math.abs(t - weekRunDistances) > 1000 ? (cRing + 360f)
					: cRing;
			f = f + (Math.abs(t - weekRunDistances) % 1000) / 1000f * 360f;

			// The number counts up from the old baseline only when the total grew. Otherwise the
			// text is set directly, while the dial still moves forward by the absolute difference.
			if (weekRunDistances > t) {
				weekDistanceText.withNumber(Float.parseFloat(TimeUtils
						.formatTotalDistance(t)), Float.parseFloat(TimeUtils
						.formatTotalDistance(weekRunDistances)));
				weekDistanceText.setDuration(1500);
				weekDistanceText.start();
			} else {
				weekDistanceText
						.setText(TimeUtils.formatTotalDistance(weekRunDistances));
			}
			// Storing the new total makes it the baseline for the next call.
			PrefUtils.setSharedFloatData(getActivity(), "last_run_distances", weekRunDistances);
			ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(pointIcon,
					PropertyValuesHolder.ofFloat("rotation", ringAngleRun, f))
					.setDuration(1500);
			ringAngleRun = f;
			oa.start();

			allDistanceText.setText("累计："
					+ TimeUtils.formatTotalDistance(RunDataManager
							.getInstance().getTotalDistance()) + "km");
			allDistanceText.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams) runningRecordText.getLayoutParams()).bottomMargin = com.jcodecraeer.xrecyclerview.f
					.dip2px(getActivity(), 0);
			// This saved mode is what runMode is initialised from when the fragment is next
			// created.
			PrefUtils
					.setSharedIntData(getActivity(), "last_mode", 0);
		} else {// 步数
			long s = PrefUtils.getSharedlongData(getActivity(),
					"last_walk_distances");
			float cRing = ringAngleWalk;
			long todaySteps = RunDataManager.getInstance().getTodaySteps();

			// Same rule as running with 5000 steps per turn. For example, s = 1000 and 7200 steps
			// today give a difference of 6200: 360 plus 1200 / 5000 × 360 = 86.4, so f = cRing +
			// 446.4.
			float f = Math.abs(todaySteps - s) > STEP_RING_UNIT ? (cRing + 360f)
					: cRing;
			f = f + (Math.abs(todaySteps - s) % STEP_RING_UNIT)
					/ (STEP_RING_UNIT * 1f) * 360f;

			if (todaySteps >= s) {
				// Equal counts only set the text; f then equals cRing and the dial does not move.
				if (todaySteps == s) {
					weekDistanceText.setText(todaySteps
							+ "");
				} else {
					weekDistanceText.withNumber((int) s,
							(int) todaySteps);
					weekDistanceText.setDuration(1500);
					weekDistanceText.start();
				}
			} else {
				// Fewer steps than the stored baseline reset the dial to 0 and leave the text as
				// it was.
				ringAngleWalk = 0;
				f = 0;
			}
			PrefUtils.setSharedlongData(getActivity(), "last_walk_distances",
					todaySteps);
			ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(pointIcon,
					PropertyValuesHolder.ofFloat("rotation", ringAngleWalk, f))
					.setDuration(1500);
			ringAngleWalk = f;
			oa.start();

			allDistanceText.setText("步行约："
					+ TimeUtils.formatTotalDistance(GeoDistanceUtils
							.getDistanceBySteps(todaySteps)) + "km");
			// The step-mode distance text is filled in but kept hidden.
			allDistanceText.setVisibility(View.GONE);
			((LinearLayout.LayoutParams) runningRecordText.getLayoutParams()).bottomMargin = com.jcodecraeer.xrecyclerview.f
					.dip2px(getActivity(), 30);

			PrefUtils.setSharedIntData(getActivity(), "last_mode",
					1);
		}
		// The timestamp lets the next call detect a new day and reset the baselines.
		PrefUtils.setSharedlongData(getActivity(),
				"last_record_time", System.currentTimeMillis());
	}

	static class MainHandler extends Handler {

		/**
		 * A weak reference means a pending message does not keep a destroyed fragment alive;
		 * messages arriving after it is collected are dropped.
		 */
		private WeakReference<HomeFragment> fragmentRef;

		public MainHandler(final HomeFragment fragment) {
			fragmentRef = new WeakReference<HomeFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			HomeFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			switch (msg.what) {
			// Message 1 comes from onResume and refreshes marathon config and data.
			case 1:
                ConfigManager.getInstance().requestMarathonConfig();
                UserManager.INSTACNE.requestMyMarathonData();
				break;
			}
			super.handleMessage(msg);
		}

	}

	private void openMapWebView() {
		String url = UserManager.INSTACNE.getMapFragmentUri();
		// Without a configured URL the tap does nothing.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// The activity receives both the URL rewritten by AppUtils and the original URL, plus an
		// empty title.
		Uri uri = Uri.parse(AppUtils.getH5UrlWithRelocale(getActivity(), url));
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", uri);
		intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI",
				Uri.parse(url));
		intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE",
				"");
		startActivity(intent);
	}

	final void showBottomTip() {
		// The layout is hidden first and becomes visible only when the manager returns a tip.
		bottomTipLayout.setVisibility(View.INVISIBLE);
		BottomTip bt = BottomTipManager.getInstance().getBottomTip(
				getActivity());
		if (bt != null) {
			bottomTipLayout.setVisibility(View.VISIBLE);
			bottomTipText.setText(bt.message);
			Drawable img = App.Instance().getApplicationContext()
					.getResources().getDrawable(bt.iconResId);
			bottomTipText.setCompoundDrawablesWithIntrinsicBounds(img, null,
					null, null);
			// Type 1 hides the set button and clears both tags, so tapping the text only closes
			// the tip. Type 16 shows the "look" icon, and every other type shows the "set" icon.
			if (bt.typeId == 1L) {
				bottomTipSetButton.setVisibility(View.INVISIBLE);
				bottomTipSetButton.setTag(null);
				bottomTipText.setTag(null);
			} else if (bt.typeId == 16L) {
				bottomTipSetButton.setVisibility(View.VISIBLE);
				bottomTipSetButton.setTag(bt);
				bottomTipText.setTag(bt);
				bottomTipSetIcon.setImageResource(R.drawable.bottom_tip_look);
			} else {
				bottomTipSetIcon.setImageResource(R.drawable.bottom_tip_set);
				bottomTipSetButton.setVisibility(View.VISIBLE);
				bottomTipSetButton.setTag(bt);
				bottomTipText.setTag(bt);
			}
			// The close button never carries a tip, so tapping it only dismisses.
			bottomTipCloseButton.setTag(null);
		}
	}

	private void onBottomTipClicked(View v) {
		// Every click hides the tip and closes it in the manager before any navigation.
		bottomTipLayout.setVisibility(View.INVISIBLE);
		BottomTipManager.getInstance().closeCurrentBottomTip(getActivity());
		Object obj = v.getTag();
		if (obj != null) {
			BottomTip bt = (BottomTip) obj;
			// Types 2, 4 and 8 open the FAQ screen and type 16 opens honour details; other types
			// only close the tip. The extra must be of the matching class, otherwise the cast
			// throws ClassCastException.
			if (bt.typeId == 2L || bt.typeId == 4L || bt.typeId == 8L) {
				PhoneDataDetector.PhonePermissionData data = (PhoneDataDetector.PhonePermissionData) bt.extra;
				Intent intent = new Intent(getActivity(),
						FaqDetailActivity.class);
				intent.putExtra("intent_faq_data", data);
				startActivity(intent);
			} else if (bt.typeId == 16L) {
				RedPointReq.HonorRed honor = (RedPointReq.HonorRed) bt.extra;
				Intent intent = new Intent(getActivity(),
						HonourDetailActivity.class);
				intent.putExtra("honorID", honor.hid);
				startActivity(intent);
			}
		}
	}

	/**
	 * 查询是否有未结束的跑步
	 *
	 * @return
	 */
	private Track findUnfinishedTrack() {
		DaoSession daoSession = DatabaseManager
				.getDaoSessionInstance(App.Instance()
						.getApplicationContext());
		long trackId = -1;
		boolean canDelete = false;
		try {
			// The track id is read from the first row of WAYPOINT_TEMP, and the total row count
			// decides the outcome.
			String sql = String.format("select %s from %s",
					WaypointTempDao.Properties.trackId.columnName,
					"WAYPOINT_TEMP");
			Cursor cursor = daoSession.getDatabase().rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				trackId = cursor
						.getLong(cursor
								.getColumnIndex(WaypointTempDao.Properties.trackId.columnName));
				// A temp table with at most 10 rows marks the run as deletable instead of
				// resumable. For example, 8 rows delete the track and return null, while 11 rows
				// return the track.
				if (!(cursor.getCount() > 10)) {
					canDelete = true;
				} else {
					canDelete = false;
				}
			} else {
				canDelete = false;
				trackId = -1;
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty table or a failed query leaves trackId at -1 and returns null without touching
		// the database.
		if (trackId == -1) {
			return null;
		}
		// The track must also belong to the current user id; if it does not, null is returned and
		// nothing is deleted.
		Query<Track> query = daoSession.getTrackDao()
				.queryBuilder()
				.where(TrackDao.Properties.trackId.eq(trackId),
						TrackDao.Properties.userId.eq(UserManager2.getUserId())).limit(1)
				.build();
		if (query != null && query.list() != null && query.list().size() > 0) {
			if (!canDelete) {
				return query.list().get(0);
			} else {
				deleteTrack(query.list().get(0));
			}
		}
		return null;
	}

	/**
	 * 删除跑步Track
	 *
	 * @param track
	 */
	void deleteTrack(Track track) {
		if (track == null) {
			return;
		}
		DaoSession daoSession = DatabaseManager
				.getDaoSessionInstance(App.Instance()
						.getApplicationContext());
		try {
			// Both deletes run in one transaction. If either one throws, setTransactionSuccessful
			// is skipped and endTransaction rolls back both.
			daoSession.getDatabase().beginTransaction();
			// Every temp waypoint row is removed, not only those of this track.
			daoSession.getWaypointTempDao().deleteAll();
			daoSession.getTrackDao().delete(track);
			daoSession.getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			daoSession.getDatabase().endTransaction();
		}
	}

	SensorEventListener stepSensorListener = new StepSensorListener(this);

	final void refreshHotAreaHint() {
		// Does nothing until onStart has set sensorManager. onStart always runs before onResume,
		// which calls this method.
		if (sensorManager != null){
			try {
				// Unregistering first keeps repeated calls from adding the same listener twice.
				sensorManager.unregisterListener(this.stepSensorListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
			boolean registerSensor = false;
			// The sensor is registered only if at least one hot area has screens, because only
			// screens can be near enough to open the shake page.
			if (bannerVec != null && bannerVec.getHotAreas() != null && bannerVec.getHotAreas().size() > 0) {
				for (SplashRet.HotAreas area : bannerVec.getHotAreas()) {
					if (area.screens != null && area.screens.size() > 0) {
						registerSensor = true;
						break;
					}
				}
				if (registerSensor) {
					handler.post(new SensorRegisterTask(this));
				}
			}
		}
	}

	final void openHotAreaShake() {
		SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
		// Requires cached hot areas and a logged-in user; otherwise a shake does nothing.
		if (bannerVec != null && bannerVec.getHotAreas() != null && bannerVec.getHotAreas().size() > 0
				&& UserManager2.getInstance().getCurrentUser() != null){
			SplashRet.HotAreas finalHotArea = null;
			AMapLocation location = GpsLocationManager.getInstance().getLastKnownLocation();
			if (location == null || location.getErrorCode() != 0){
				return;
			}
			// Same nearest-screen search as setHotAreaVisible: for example, a closest screen at
			// 950.6 m truncates to 950 and opens the page, while 1001 m or more does not.
			long minMeter = 1001;
			for (SplashRet.HotAreas hotAreas : bannerVec.getHotAreas()) {
				if (hotAreas.screens != null && hotAreas.screens.size() > 0) {
					for (SplashRet.HotAreaScreen hotAreaScreen : hotAreas.screens) {
						double meter = GeoDistanceUtils.LantitudeLongitudeDist(
								location.getLongitude(), location.getLatitude(),
								hotAreaScreen.longitude, hotAreaScreen.latitude);
						if (((long) meter) < minMeter){
							minMeter = (long) meter;
							finalHotArea = hotAreas;
						}
					}
				}
			}
			if (minMeter <= 1000 && finalHotArea != null){
				Intent intent = new Intent(getActivity(), HotAreaShakeActivity.class);
				getActivity().startActivity(intent);
				// The listener is removed after launching, so further shakes do not reopen the
				// page until refreshHotAreaHint registers it again on resume.
				unregisterSensorListener();
			}
		}
	}

	@Override
	public void updateRunningData() {
		// Both callbacks only redraw; values are read again from RunDataManager, so the steps
		// argument is not used.
		refreshModeViews();
	}

	@Override
	public void updatePedometerData(long steps) {
		refreshModeViews();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		FileLogger.log(getActivity(), "log", "onRegeocodeSearched:" + rCode, true);

		// Only the OK code proceeds; other codes end after logging.
		if (rCode == RESULT_CODE_OK) {

			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeQuery regeocodeQuery = result.getRegeocodeQuery();
				RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
				if (regeocodeQuery != null && regeocodeAddress != null) {
					// When the province is empty, the city is passed as the province and the
					// district as the city; otherwise province and city are passed as they are.
					loadSplashPicture(TextUtils.isEmpty(regeocodeAddress.getProvince()) ? regeocodeAddress.getCity() : regeocodeAddress.getProvince(),
							TextUtils.isEmpty(regeocodeAddress.getProvince()) ? regeocodeAddress.getDistrict() : regeocodeAddress.getCity());
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The sensor manager is fetched on every start so refreshHotAreaHint and
		// unregisterSensorListener have it available from onResume onward.
		sensorManager = (SensorManager) getActivity()
				.getSystemService(Context.SENSOR_SERVICE);
	}

	final void refreshHomeAd() {
		// Each call counts one second down, and bannerCountdownRunnable calls it again one second
		// later. For example, starting at 3, the countdown shows 00:02-style values for 2 and then
		// 1, and at 0 the countdown text hides and re-posting stops.
		if (bannerCountdownSeconds > 0) {
			bannerCountdownSeconds--;
		}
		SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
		if (bannerVec != null) {
			// Assumes the cached banner always has a splash entity.
			String adText = bannerVec.getSplashEntity().getHomepageAdsText();
			long adEndTime = BannerCache.instance().getBannerTime(bannerVec.getSplashEntity().getHomepageAdsTimerEndTime());
			// The ad row is shown only when there is ad text and a positive end time.
			if (!TextUtils.isEmpty(adText) && adEndTime > 0) {
				malaTipLayout.setVisibility(View.VISIBLE);
				malaTipText.setText(adText);
				handler.postDelayed(bannerCountdownRunnable, 1000L);
			} else {
				malaTipLayout.setVisibility(View.INVISIBLE);
				handler.removeCallbacks(bannerCountdownRunnable);
			}
			if (bannerCountdownSeconds > 0) {
				String timeStr = TimeUtils
						.formatElapsedTime(bannerCountdownSeconds);
				countdownText.setVisibility(View.VISIBLE);
				countdownText.setText(timeStr);
				// Removing before re-posting keeps a single pending countdown tick, even though
				// the branch above may already have posted one.
				handler.removeCallbacks(bannerCountdownRunnable);
				handler.postDelayed(bannerCountdownRunnable, 1000L);
			} else {
				countdownText.setVisibility(View.GONE);
				handler.removeCallbacks(bannerCountdownRunnable);
			}

			malaTipLayout.setOnClickListener(this);
		} else {
			malaTipLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runnable that calls refreshHomeAd again each second while the countdown runs.
	 */
	final Runnable bannerCountdownRunnable = new HomeRefreshRunnable(this);

	final void refreshTicketHint() {
		if (!hasHotAreaTickets && !hasTreasureTask && !hasHotAreaShake) {
			hotDistrictText.setVisibility(View.GONE);
		} else {
            hotDistrictText.setVisibility(View.VISIBLE);
			// && binds tighter than ||, so this reads hasHotAreaTickets || (hasTreasureTask &&
			// hasHotAreaShake). For example, a treasure task alone shows "寻宝活动", and a shake alone
			// shows "藏宝".
			if (hasHotAreaTickets || hasTreasureTask && hasHotAreaShake) {
				this.hotDistrictText.setText("热门区域");
			} else if (hasTreasureTask) {
				this.hotDistrictText.setText("寻宝活动");
			} else {
				this.hotDistrictText.setText("藏宝");
			}
			// The coupon icon needs both the tickets flag and unused tickets for the current user
			// id.
			if (hasHotAreaTickets && HotAreaUnusedTicketsManager.getInstance().isHasUnusedTickets(UserManager2.getUserId())){
				couponIcon.setVisibility(View.VISIBLE);
			} else {
				couponIcon.setVisibility(View.GONE);
			}
		}
	}

	void loadTreasureTasks(long cacheTime) {
 		// The cache time is forwarded to the server request, and LatestTreasureTasksHandler
 		// receives the reply.
 		ApiRequests.getLatestTreasureTasks(cacheTime, new LatestTreasureTasksHandler(this));
     }

     public void getHotAreaTicketsInfo() {
		long cacheTime = PrefUtils.getSharedlongData(App.Instance(), "pref_hotarea_unused_tickets_http");
		// A non-zero cache time from today or later reuses the stored flags without a network
		// call; otherwise the unused tickets are requested again.
		if (cacheTime != 0 && TimeUtils.getToday() <= TimeUtils.getDay(cacheTime)){
			refreshTicketHint();
		} else {
			ApiRequests.getUnusedTickets(new UnusedTicketsHandler(this));
		}
	}

	/**
	 * 根据热门区域生成地理围栏
	 */
	final void loadHotAreaBanners() {
		// The shared fence list is cleared first so it is rebuilt only from the current banner.
		App.geoFenceCenters.clear();
		// The cached banner passes through the filters and mappers on the computation scheduler,
		// with one emission per element after HotAreaListFlattener. Each result reaches
		// GeoFenceAddAction on the main thread, and errors go to IgnoreErrorAction.
		Observable.just(BannerCache.instance().getBannerVec())
				.filter(new HotAreasPresentFilter(this))
				.map(new BannerToHotAreasFunc(this))
				.flatMap(new HotAreaListFlattener(this))
				.filter(new HotAreaNonEmptyFilter(this))
				.map(new HotAreaDistanceMapper(this))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new GeoFenceAddAction(this), new IgnoreErrorAction(this));
	}

}
