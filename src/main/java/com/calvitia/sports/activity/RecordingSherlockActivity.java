/*
 * Runs the screen shown while a run is being recorded: it starts, pauses, resumes, locks and
 * finishes a run, and shows live distance, time and pace over a map of the route. Run state lives
 * in PrefUtils (status 0 idle, 1 running, 2 paused, 3 while finishing) and each change is also
 * sent out through sendRunningCommand as a broadcast. Route points arrive asynchronously from
 * WayPointLoader into onWayPointLoadOver, which draws them and then reads the unfinished track's
 * totals from the database through loadTrackStats into updateDisplay. Background broadcasts
 * received by runningReceiver trigger these same two reloads. Map positioning goes through the
 * LocationSource methods, which prefer the last recorded route point over a live fix from the AMap
 * location client.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.manager.WayPointLoader;
import com.calvitia.sports.manager.WayPointLoader.WayPointLoadListener;
import com.calvitia.sports.record.RecordManager;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.speech.SpeechHelper;
import com.calvitia.sports.speech.TtsResourceHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.WaypointConverter;
import com.calvitia.sports.widget.LongPressButton;
import com.calvitia.sports.widget.NoIconTipDialog;
import com.calvitia.sports.widget.RoundProgressBar;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordingSherlockActivity extends BaseActivity implements OnClickListener, AMapLocationListener, LocationSource, WayPointLoadListener {

	/**
	 * Broadcast actions this screen listens for; the location one reloads route points and the
	 * timer one reloads totals from the database.
	 */
	public final static String ACTION_LOCATION_IN_BACKGROUND = "com.calvitia.sports.location_in_background";
	public final static String ACTION_TIMER_IN_BACKGROUND = "com.calvitia.sports.timer_in_background";
	final String TAG = RecordingSherlockActivity.class.getSimpleName();
	/**
	 * Read from the launching intent only when a fresh run starts; it decides whether the current
	 * marathon data is stored as pace info.
	 */
	private boolean marathonMode;

	private MapView mapView;
	private TextView titleText;
	private ImageView completeIcon;
	ImageView gpsStateIcon;
	RoundProgressBar unlockProgressBar;
	private TextView distanceText;
	private TextView timeText;
	private TextView paceText;
	private TextView distanceLabel;
	private TextView timeLabel;
	private TextView paceLabel;

	// 跑步数据
	private TextView element1Text;
	private TextView element2Text;
	private TextView element3Text;

	// 跑步文字
	private TextView element1UnitText;
	private TextView element2UnitText;
	private TextView element3UnitText;

	private RelativeLayout buttonsLayout;
	private Button stopButton;
	private Button startButton;
	private LinearLayout unlockLayout;

	private LongPressButton unlockButton;
	private ImageButton lockButton;
	private Animation blinkAnimation;
	com.calvitia.sports.views.RunningTipsToast tipView;

	private Context context;
	private DaoSession daoSession;

	private TrackManager trackManager;
	com.calvitia.sports.overlays.RunTrackOverlay routeOverlay;
	AMap aMap;

	private OnLocationChangedListener locationListener;
	private AMapLocationClient locationClient;

	boolean stopped = false;
	/**
	 * Totals of the unfinished track, overwritten by loadTrackStats; distance is in meters and
	 * feeds pace, the dialog text and isTrackValid.
	 */
	long elapsedSeconds = 0;
	/**
	 * 大于0时显示此耗时，小于0时显示完成标识
	 */
	long displayElapsedMs;
	float distanceMeters = 0;
	/**
	 * 大于0时显示此距离，小于0时显示完成标识
	 */
	float filledMeters;
	/**
	 * Derived in updateDisplay as seconds per kilometre, or the fixed 3600 before any distance
	 * exists.
	 */
	private long speedPaceMs = 0; // 配速

	/**
	 * Replaced wholesale by each load result and cleared on pause; a non-empty list makes the last
	 * point the map position.
	 */
	List<Waypoint> wayPoints = new ArrayList<Waypoint>();
	List<Waypoint> cachedWayPoints = new ArrayList<Waypoint>();
	/**
	 * 最近一次的定位点
	 */
	AMapLocation lastLocation = GpsLocationManager.getInstance().getLastKnownLocation();

	/**
	 * Both handlers hold the activity only weakly; messages and callbacks on this one are dropped
	 * in onDestroy.
	 */
	private Handler handler = new ActivityHandler(this);
	NoIconTipDialog completeDialog;
	/**
	 * Guards loadWayPoints so a second request is ignored until onWayPointLoadOver arrives.
	 */
	boolean loadingWayPoints;
	/**
	 * Restored from preferences in restoreRunningState; non-null means the run belongs to a
	 * marathon event.
	 */
	PersonMarathonData marathonPaceInfo;

	ActivityHandler uiHandler = new ActivityHandler(this);
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy, so broadcasts are handled
	 * only while the activity exists.
	 */
	private BroadcastReceiver runningReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_LOCATION_IN_BACKGROUND.equals(action)) {
				loadWayPoints();
			} else if (ACTION_TIMER_IN_BACKGROUND.equals(action)) {
				loadTrackStats();
			}
		}
	};

	/**
	 * 开始跑步
	 */
	private void startRunning() {
		// Marks the run as new and running before restoreRunningState, which reads both flags to
		// send a start command with the new-run substatus.
		FileLogger.d(this, RecordingSherlockActivity.class.getSimpleName(), "onClickStart");
		PrefUtils.setRecordIsNewRunning(this, true);
		PrefUtils.setRunningStatus(this, 1);
		// Pace info is stored only when marathon mode was requested and app-wide marathon data
		// exists; otherwise it is cleared so a previous event does not carry over.
		if (marathonMode && App.Instance().personMarathonData != null) {
			PrefUtils.setMarathonPaceInfo(this, App.Instance().personMarathonData);
		} else {
			PrefUtils.setMarathonPaceInfo(this, null);
		}
		restoreRunningState();
	}

	/**
	 * Sets up data access and views, then either starts a fresh run (status 0) or reattaches to
	 * one already in progress.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileLogger.d(this, TAG, "RecordingSherlockActivity is OnCreate");
		setContentView(R.layout.activity_recording);

		// resetFields must run before the branch below, since it clears marathonMode, which is
		// read again from the intent only on the fresh-run path.
		context = this;
		daoSession = DatabaseManager.getDaoSessionInstance(context);
		trackManager = TrackManager.getInstance();
		trackManager.setDaoSession(daoSession);
		resetFields();
		bindViews();

		blinkAnimation = AnimationUtils.loadAnimation(App.Instance().getApplicationContext(), R.anim.running_btn_animation);

		// The MapView must receive onCreate before initMap calls getMap on it.
		mapView.onCreate(savedInstanceState);
		initMap();
		stopped = false;

		if (PrefUtils.getRunningStatus(this) == 0) {
			marathonMode = getIntent().getBooleanExtra("intent_activity_id", false);
			startRunning();
		} else {
			// An existing status with the new-run flag still set means the track record was not
			// created yet, so a new one is opened before state is restored.
			if (PrefUtils.isNewRunning(this)) {
				trackManager.doNewRecord();
			}
			restoreRunningState();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_LOCATION_IN_BACKGROUND);
		filter.addAction(ACTION_TIMER_IN_BACKGROUND);
		registerReceiver(runningReceiver, filter);
	}

	/**
	 * Returns per-run fields to their starting values; the lists are replaced rather than cleared,
	 * so any list handed out earlier stays untouched.
	 */
	private void resetFields() {
		stopped = false;
		elapsedSeconds = 0;
		distanceMeters = 0;
		speedPaceMs = 0;
		wayPoints = new ArrayList<Waypoint>();

		cachedWayPoints = new ArrayList<Waypoint>();
		loadingWayPoints = false;
		marathonMode = false;
	}

	/**
	 * 恢复跑步状态
	 */
	private void restoreRunningState() {
		marathonPaceInfo = PrefUtils.getMarathonPaceInfo(this);
		// Status 1 resets the record manager and sends a start command whose substatus is 1 for a
		// new run and 0 for a reattach, with the pace info as JSON or otherwise the user id as
		// extra text.
		if (PrefUtils.getRunningStatus(this) == 1) {
			// ResetToInit
			RecordManager.getInstance().resetToInit(getApplicationContext());
			sendRunningCommand(1, PrefUtils.isNewRunning(this) ? 1 : 0, marathonPaceInfo != null ? JSON.toJSONString(marathonPaceInfo) : "" + UserManager2.getUserId());

			if (PrefUtils.isRunningLocked(this)) {
				startButton.setText("暂停");
				buttonsLayout.setVisibility(View.INVISIBLE);
				unlockLayout.setVisibility(View.VISIBLE);
				lockButton.setVisibility(View.GONE);
			} else {
				startButton.setText("暂停");
				unlockLayout.setVisibility(View.INVISIBLE);
				lockButton.setVisibility(View.VISIBLE);
			}
			// The event toast appears only at the start of a new marathon run, not when returning
			// to one.
			if (marathonPaceInfo != null && PrefUtils.isNewRunning(this)) {
				App.Instance().showToast("您已开始[" + marathonPaceInfo.getConfigEntity().getActivityName() + "] [" + marathonPaceInfo.getSubItem().getActivitySubName() + "]项目", Toast.LENGTH_LONG);
			}
		} else if (PrefUtils.getRunningStatus(this) == 2) {
			// Paused status re-sends a pause command with substatus 3 and shows the resume label;
			// the button text doubles as the state that onClick checks.
			sendRunningCommand(2, 3, "");
			startButton.setText("继续");
			if (PrefUtils.isRunningLocked(this)) {
				buttonsLayout.setVisibility(View.INVISIBLE);
				unlockLayout.setVisibility(View.VISIBLE);
				lockButton.setVisibility(View.GONE);
			} else {
				buttonsLayout.setVisibility(View.VISIBLE);
				unlockLayout.setVisibility(View.INVISIBLE);
				lockButton.setVisibility(View.VISIBLE);
			}
		}
		// Cleared on every call, so a later restore of the same run is treated as a reattach.
		PrefUtils.setRecordIsNewRunning(this, false);
	}

	/**
	 * Finds the views, assigns the three value slots to distance, time and pace by plan type, and
	 * wires the stop, start, lock and unlock controls.
	 */
	private void bindViews() {
		mapView = (MapView) findViewById(R.id.map);
		titleText = (TextView) findViewById(R.id.tv_title);
		completeIcon = (ImageView) findViewById(R.id.iv_complete);
		element1Text = (TextView) findViewById(R.id.tv_running_element1);
		element2Text = (TextView) findViewById(R.id.tv_running_element2);
		element3Text = (TextView) findViewById(R.id.tv_running_element3);

		element1UnitText = (TextView) findViewById(R.id.tv_running_element1_unit);
		element2UnitText = (TextView) findViewById(R.id.tv_running_element2_unit);
		element3UnitText = (TextView) findViewById(R.id.tv_running_element3_unit);
		setupTrainingPlanLabels();
		setupTitle();
		buttonsLayout = (RelativeLayout) findViewById(R.id.layout_com_con_btns);
		stopButton = (Button) findViewById(R.id.btn_stop);
		startButton = (Button) findViewById(R.id.btn_start);

		((RelativeLayout) findViewById(R.id.map_mask)).setVisibility(View.GONE);

		unlockLayout = (LinearLayout) findViewById(R.id.layout_unlock);
		unlockButton = (LongPressButton) findViewById(R.id.btn_unlock);
		unlockProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBarUnlock);

		// Tip toast shown near the unlock area; any touch on the unlock layout hides it at once.
		tipView = new com.calvitia.sports.views.RunningTipsToast(App.Instance().getApplicationContext());
		tipView.setGravity(Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.activity_recording_btn_unlock_frame_height));
		tipView.setContent(R.string.tip_long_press_unlock);
		tipView.setDuration(Toast.LENGTH_SHORT);

		com.calvitia.sports.views.RunningTipsToast completeTip = new com.calvitia.sports.views.RunningTipsToast(this);
		completeTip.setGravity(Gravity.BOTTOM, -getResources().getDimensionPixelSize(R.dimen.activity_recording_btn_complete_tip_xoffset), getResources().getDimensionPixelSize(R.dimen.activity_recording_btn_complete_tip_yoffset));
		completeTip.setContent(R.string.tip_long_press_complete);
		completeTip.setDuration(Toast.LENGTH_SHORT);

		unlockLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				tipView.hide(0);
				return false;
			}
		});

		lockButton = (ImageButton) findViewById(R.id.iv_lock);
		lockButton.setOnClickListener(this);
		gpsStateIcon = (ImageView) findViewById(R.id.iv_gps_state);

		// Stop always asks for confirmation; whether the track is long enough decides the dialog
		// text and whether the record is kept.
		stopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCompleteDialog(isTrackValid(), marathonPaceInfo);
			}
		});

		startButton.setOnClickListener(this);

		// The long-press unlock button reports its progress through this listener; unlocking
		// itself happens in ActivityHandler once progress reaches 100.
		unlockButton.setProgressListener(new RecordingPressListener(this));
	}

	/**
	 * Plan type picks which of the three slots shows which value: types 0 and 1 put distance
	 * first, 2 puts time first and 3 puts pace first, with the other two filling the remaining
	 * slots.
	 */
	private void setupTrainingPlanLabels() {
		int planType = RunningSettings.getInstance().getTrainingPlanType();
		switch (planType) {
		case 0:
		case 1:
			distanceText = element1Text;
			distanceLabel = element1UnitText;

			timeText = element2Text;
			timeLabel = element2UnitText;

			paceText = element3Text;
			paceLabel = element3UnitText;
			break;
		case 2:
			timeText = element1Text;
			timeLabel = element1UnitText;

			distanceText = element2Text;
			distanceLabel = element2UnitText;

			paceText = element3Text;
			paceLabel = element3UnitText;
			break;
		case 3:
			paceText = element1Text;
			paceLabel = element1UnitText;

			timeText = element2Text;
			timeLabel = element2UnitText;

			distanceText = element3Text;
			distanceLabel = element3UnitText;
			break;
		}
		distanceText.setText("0.00");
		timeText.setText("00:00");
		paceText.setText("--");

		distanceLabel.setText("全程距离(公里)");
		timeLabel.setText("时长");
		paceLabel.setText("平均配速");

		// Types 0 and 1 replace the long distance label with the short unit, since distance sits
		// in the main slot there.
		if (planType == 0 || planType == 1) {
			distanceLabel.setText("km");
		}
	}

	/**
	 * 设置跑步的项目
	 */
	private void setupTitle() {
		String name = "";
		int planType = RunningSettings.getInstance().getTrainingPlanType();
		switch (planType) {
		case 0:
			name = "跑步进行中";
			break;
		case 1:
			name = "距离训练";
			break;
		case 2:
			name = "时间训练";
			break;
		case 3:
			name = "配速训练";
			break;
		}
		// Any plan type above 0 gets the configured plan value prefixed to its name; type 0 keeps
		// the plain running title.
		if (planType > 0) {
			name = RunningSettings.getInstance().getTrainingPlanTypeValue() + name;
		}

		titleText.setText(name);
	}

	/**
	 * 任务结束
	 * 
	 * @param isSuccess
	 */
	final void showCompleteDialog(final boolean isSuccess, PersonMarathonData marathonPaceInfo) {
		// Text depends on success, on marathon info, and on whether the recording track's
		// getWeather value equals the event's activity id as a string.
		Track track = this.trackManager.getRecordingTrack();

		// The dialog is built on every call, so its text and the isSuccess passed to stopRunning
		// match the current track.
		completeDialog = null;
		if (completeDialog == null) {
			completeDialog = new NoIconTipDialog(this);

			if (isSuccess) {
				if (marathonPaceInfo != null && track != null && String.valueOf(marathonPaceInfo.getConfigEntity().getActivityId()).equals(track.getWeather())) {
					// Remaining distance in meters shown in kilometres; for example an item
					// distance of 10000 and 8500 run gives 1500, shown as 1.50.
					double more = marathonPaceInfo.getUserItem().getDistance() - this.distanceMeters;
					if (more > 0) {
						completeDialog.setContent("您此次跑步距离过短，还需完成" + new DecimalFormat("#0.00").format(more / 1000) + "公里，可获得证书");
					} else {
						completeDialog.setContent("您已经完成了" + marathonPaceInfo.getSubItem().getActivitySubName() + ",结束后请及时上传数据，经服务器验证后可获得相应的完赛证书");
					}
				} else {
					completeDialog.setContent(R.string.tip_runing_complete);
				}

			} else {
				if (marathonPaceInfo != null && track != null && String.valueOf(marathonPaceInfo.getConfigEntity().getActivityId()).equals(track.getWeather())) {
					double more = marathonPaceInfo.getUserItem().getDistance() - this.distanceMeters;
					completeDialog.setContent("您此次跑步距离过短，还需完成" + new DecimalFormat("#0.00").format(more / 1000) + "公里，可获得证书");
				} else {
					completeDialog.setContent(R.string.tip_runing_too_short);
				}

			}

			// Confirming passes the isSuccess captured here to stopRunning; the negative button
			// only closes the dialog and the run continues.
			completeDialog.setPositiveButton("确认结束", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					stopRunning(isSuccess);
				}
			});
			completeDialog.setNegativeButton("继续跑步", new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
				}
			});
		}
		completeDialog.show();
	}

	/**
	 * 初始化地图
	 * 
	 */
	private void initMap() {
		// Runs once per map; aMap stays non-null afterwards, so later calls keep the first
		// configuration and overlay.
		if (aMap == null) {
			aMap = mapView.getMap();
			UiSettings settings = aMap.getUiSettings();
			settings.setScaleControlsEnabled(false);
			settings.setZoomControlsEnabled(false);
			settings.setCompassEnabled(false);

			settings.setMyLocationButtonEnabled(true);

			// The activity itself is the location source, so the map calls activate and deactivate
			// below.
			aMap.setLocationSource(this);// 设置定位监听
			aMap.setMyLocationEnabled(true);

			aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

				@Override
				public void onMapLoaded() {
					// Half a second after the map loads, zooms to level 18; with no point list it
					// first pushes the last known fix if one exists.
					uiHandler.postDelayed(new NoLeakRunnable(RecordingSherlockActivity.this) {

						@Override
						public void noleak_run() {
							if (wayPoints == null) {
								if (lastLocation != null) {
									locationListener.onLocationChanged(lastLocation);
									aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
								}
							} else {
								aMap.animateCamera(CameraUpdateFactory.zoomTo(18));
							}
						}
					}, 500);
				}
			});

			// Map-reported positions are forwarded to the same listener, but only while activate
			// has stored one.
			aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
				
				@Override
				public void onMyLocationChange(Location location) {
					if (locationListener != null) {
						locationListener.onLocationChanged(location);
					}
				}
			});

			// The same translucent color is used for the accuracy circle's border and fill.
			MyLocationStyle style = new MyLocationStyle();
			int radioColor = 0x27eb6100;
			style.strokeColor(radioColor);
			style.radiusFillColor(radioColor);
			style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
			aMap.setMyLocationStyle(style);
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			routeOverlay = new com.calvitia.sports.overlays.RunTrackOverlay(this, aMap, mapView);
		}
	}

	/**
	 * The start button toggles: if it shows the resume label the run resumes, otherwise it pauses.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_lock:
			AnalyticsTracker.RunningLockClicked();
			lockScreen();
			break;
		case R.id.btn_start:
			Button startBtn = (Button) v;
			if ("继续".equals(startBtn.getText())) {
				AnalyticsTracker.RunningResumeClicked();
				resumeRunning();
			} else {
				AnalyticsTracker.RunningPauseClicked();
				pauseRunning(true);
			}
			break;

		}
	}

	/**
	 * The lock flag is persisted, so a recreated screen shows the unlock layout again in
	 * restoreRunningState.
	 */
	private void lockScreen() {
		lockButton.setVisibility(View.GONE);
		buttonsLayout.setVisibility(View.INVISIBLE);
		unlockButton.startAnimation(blinkAnimation);
		unlockProgressBar.startAnimation(blinkAnimation);
		unlockLayout.setVisibility(View.VISIBLE);
		PrefUtils.setIsRunningLock(this, true);
	}

	private void unlockScreen() {
		PrefUtils.setIsRunningLock(this, false);
		unlockLayout.setVisibility(View.INVISIBLE);
		buttonsLayout.setVisibility(View.VISIBLE);
		lockButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets status 1 and sends a start command with substatus 2, then announces the resume by
	 * speech.
	 */
	private void resumeRunning() {
		startButton.setText("暂停");
		lockButton.setVisibility(View.VISIBLE);
		PrefUtils.setRunningStatus(this, 1);
		PrefUtils.setRecordIsNewRunning(this, false);
		sendRunningCommand(1, 2, "");
		SpeechHelper.getInstance().speek("运动继续");
	}

	/**
	 * The buttons change every time, but status, broadcast and speech change only when the run was
	 * in status 1, so pausing twice sends one command.
	 */
	private void pauseRunning(boolean manually) {
		// 用户主动暂停
		startButton.setText("继续");
		buttonsLayout.setVisibility(View.VISIBLE);
		lockButton.setVisibility(View.GONE);
		FileLogger.d(this, TAG, "RecordingSherlockActivityPause");
		if (PrefUtils.getRunningStatus(this) == 1) {
			PrefUtils.setRunningStatus(this, 2);
			sendRunningCommand(2, -1, "");
			SpeechHelper.getInstance().speek("运动暂停");
		}
	}

	private void stopRunning(boolean isSuccess) {
		AnalyticsTracker.RunningStopClicked();
		finishRunning(isSuccess);
	}

	/**
	 * A track counts as valid only with the route overlay in place and more than 100 m run;
	 * exactly 100 m is too short.
	 */
	final boolean isTrackValid() {
		if (this.routeOverlay == null || distanceMeters <= 100) {
			return false;
		}
		return true;
	}

	/**
	 * Status goes to 3 with a matching broadcast and then straight to 0, so the command is sent
	 * before the screen leaves the running state.
	 */
	void finishRunning(boolean isSuccess) {
		stopped = true;

		Track finishedTrack;

		finishedTrack = trackManager.getRecordingTrack();

		PrefUtils.setRunningStatus(this, 3);
		sendRunningCommand(3, -1, "");
		PrefUtils.setRunningStatus(this, 0);

		if (isSuccess && finishedTrack != null) {
			// 语音提示
			speakRunningEnd();

			// A successful run opens its details with the finished track passed as an extra, and
			// this screen closes.
			Intent intent = new Intent(context, TrackDetailSherlockActivity.class);
			intent.putExtra("bundle_track_detail_type", 1);
			intent.putExtra("TRACK", finishedTrack);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

			startActivity(intent);
			finish();
		} else {
			// 放弃纪录
			trackManager.giveupTrack(finishedTrack);
			// Otherwise the record is handed to giveupTrack, including when there is no recording
			// track, and the app returns to the main screen.
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Speaks the end summary from the current totals; for example 5230 m becomes "5.23", and no
	 * distance gives "0".
	 */
	private void speakRunningEnd() {
		// 语音提示
		String distance = distanceMeters > 0 ? new DecimalFormat("#0.00").format(distanceMeters / 1000F) : "0";
		String duration = TimeUtils.formatElapsedTimeForTTS(elapsedSeconds);
		String pace = TimeUtils.formatSpeedPaceForTTS(speedPaceMs);
		SpeechHelper.getInstance().speek(TtsResourceHelper.getRunningEndCopywriting(distance, duration, pace));
	}

	/**
	 * Clears the points and the drawn route on pause; onResume reloads and redraws them while a
	 * run is active.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (wayPoints != null) {
			wayPoints.clear();
		}
		if (routeOverlay != null) {
			routeOverlay.clear();
		}
		FileLogger.d(this, TAG, "RecordingSherlockActivity is onPause");
		if (mapView != null) {
			mapView.onPause();
		}
	}

	/**
	 * Reloads route points only while a run exists (status not 0); the load result also refreshes
	 * totals.
	 */
	@Override
	public void onResume() {
		super.onResume();
		FileLogger.d(this, TAG, "RecordingSherlockActivity is OnResume");
		if (PrefUtils.getRunningStatus(this) != 0) {
			loadWayPoints();
		}
		if (mapView != null) {
			mapView.onResume();
		}
	}

	/**
	 * Releases the map, the location client, cached database entities, pending handler work and
	 * the receiver before the superclass finishes.
	 */
	@Override
	public void onDestroy() {
		FileLogger.d(this, TAG, "RecordingSherlockActivity is onDestroy");
		if (mapView != null) {
			mapView.onDestroy();
		}
		stopLocationClient();
		if (daoSession != null) {
			daoSession.clear();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (this.runningReceiver != null) {
			this.unregisterReceiver(this.runningReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The map view keeps its own state in the same bundle that onCreate later hands back to it.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Leaving through home moves the whole task to the background instead of stopping the screen.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		moveTaskToBack(true);
	}

	/**
	 * 定位结果回调
	 */
	@Override
	public void onLocationChanged(AMapLocation loc) {
		// Does nothing without an active listener; with one it checks in order a fix whose
		// accuracy is that exact value, then the last recorded point, then any fix without error,
		// and finally stops the client and logs on an error fix.
		if (locationListener != null) {
			if (loc != null && loc.getErrorCode() == 0 && loc.getAccuracy() == -1110.0F) {
				locationListener.onLocationChanged(loc);
			} else if (wayPoints != null && wayPoints.size() > 0) {
				locationListener.onLocationChanged(new AMapLocation(WaypointConverter.constructLocation("GPS", wayPoints.get(wayPoints.size() - 1))));
			} else if (loc != null && loc.getErrorCode() == 0) {
				lastLocation = loc;
				locationListener.onLocationChanged(lastLocation);
				aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
			} else if (loc != null) {
				stopLocationClient();
				FileLogger.d(this, "AmapErr", "Location ERR:" + loc.getErrorCode());
			}

		}

	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Only the first listener is kept; a later call while one is stored keeps the old one.
		if (locationListener == null) {
			locationListener = listener;
		}

		// With recorded points and an overlay the map is placed at the last point and no location
		// client is started.
		if (wayPoints != null && wayPoints.size() > 0 && routeOverlay != null) {
			lastLocation = new AMapLocation(WaypointConverter.constructLocation("GPS", wayPoints.get(wayPoints.size() - 1)));
			onLocationChanged(lastLocation);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(20));

		} else if (locationClient == null) {
			// Otherwise, if no client is running, the cached fix is pushed first and a new client
			// is started; onLocationChanged ignores a null cached fix.
			onLocationChanged(lastLocation);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
			locationClient = new AMapLocationClient(this);
			AMapLocationClientOption locationOption = new AMapLocationClientOption();
			
			locationClient.setLocationListener(this);
			
			// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			if (NetworkUtils.isOnline(this)) {
				// Online devices use high-accuracy mode; offline ones use device sensors only.
				locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			} else {
				locationOption.setLocationMode(AMapLocationMode.Device_Sensors);
			}
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	/**
	 * Called by the map when it stops needing positions; dropping the listener makes
	 * onLocationChanged ignore later fixes.
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		stopLocationClient();
	}

	/**
	 * Nulling the client lets activate create a fresh one on its next call.
	 */
	final void stopLocationClient() {
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	/**
	 * Idle screens go back to the main screen; during a run the task only moves to the background.
	 */
	@Override
	public void onBackPressed() {
		if (PrefUtils.getRunningStatus(this) == 0) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			moveTaskToBack(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键：未在跑步时回到主页，否则退到后台
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same choice as onBackPressed; the back key is consumed either way, other keys go to
			// the superclass.
			if (PrefUtils.getRunningStatus(this) == 0) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
			} else {
				moveTaskToBack(true);
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Recomputes pace from the totals, then shows time and distance, using the override fields
	 * when positive and the live totals otherwise.
	 */
	final void updateDisplay() {
		// Under 0.1 m no pace is computed; otherwise seconds per kilometre, e.g. 1500 s over 5000
		// m gives 1500 * 1000 / 5000 = 300.
		if (distanceMeters <= 0.1F) {// 刚开始计时，无距离，配速也先不更新
			speedPaceMs = 3600;
		} else {
			speedPaceMs = (long) (elapsedSeconds * 1000 / distanceMeters);
		}
		paceText.setText(TimeUtils.formatSpeedPace(speedPaceMs, false));
		// A negative override shows the completion icon and falls back to the live value; zero
		// shows the live value without the icon.
		if (displayElapsedMs > 0) {
			timeText.setText(TimeUtils.formatElapsedTime(displayElapsedMs));
		} else {
			timeText.setText(TimeUtils.formatElapsedTime(elapsedSeconds));
			if (displayElapsedMs < 0 && !completeIcon.isShown()) {
				completeIcon.setVisibility(View.VISIBLE);
			}
		}
		if (filledMeters > 0) {
			SportsTextFormatter.setDefaultDistanceText(distanceText, filledMeters / 1000F);// 单位：公里
		} else {
			if (filledMeters < 0 && !completeIcon.isShown()) {
				completeIcon.setVisibility(View.VISIBLE);
			}
			SportsTextFormatter.setDefaultDistanceText(distanceText, distanceMeters / 1000F);// 单位：公里
		}
	}

	/**
	 * The list is emptied before the async load so old points are not drawn with new ones.
	 */
	private void loadWayPoints() {
		if (!loadingWayPoints) {
			loadingWayPoints = true;

			if (wayPoints != null) {
				wayPoints.clear();
			}
			WayPointLoader.getInstance().loadRealWayPoints(this, this);
		}

	}

	/**
	 * Receives the load result, replacing the list; a non-empty list is drawn, the camera framed
	 * over it, its last point cached and live location stopped, since the route now gives the
	 * position.
	 */
	@Override
	public void onWayPointLoadOver(List<Waypoint> events) {
		this.wayPoints = events;
		loadingWayPoints = false;
		if (wayPoints != null && wayPoints.size() > 0 && routeOverlay != null) {
			routeOverlay.drawLineOnMap(wayPoints);
			routeOverlay.moveCameraOverTrack(wayPoints);
			lastLocation = new AMapLocation(WaypointConverter.constructLocation("GPS", wayPoints.get(wayPoints.size() - 1)));
			stopLocationClient();
		} else {
			// With no points, the cached fix is pushed to the map instead; totals are refreshed in
			// both cases.
			onLocationChanged(lastLocation);
		}
		loadTrackStats();
	}

	/**
	 * Reads distance and total time of the track whose finished flag is 0 and refreshes the
	 * display.
	 */
	private void loadTrackStats() {
		if (daoSession != null) {
			SQLiteDatabase db = daoSession.getTrackDao().getDatabase();

			// 未完成的条件判断
			String sql = String.format(Locale.US, "select %s as distance, %s as seconds from %s where %s= %d", TrackDao.Properties.distance.columnName, TrackDao.Properties.totalTime.columnName, "TRACK", TrackDao.Properties.isFinished.columnName, 0);
			// Only the first matching row is used; with no row or a failed query the previous
			// totals stay and the display is still refreshed.
			try {
				Cursor cur = db.rawQuery(sql, null);
				if (cur != null && cur.moveToFirst()) {
					distanceMeters = cur.getFloat(cur.getColumnIndex("distance"));
					elapsedSeconds = cur.getLong(cur.getColumnIndex("seconds"));
				}
				if (cur != null && !cur.isClosed()) {
					cur.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			updateDisplay();
		}
	}

	/**
	 * Handler that holds the activity weakly, so queued messages do nothing once it is collected.
	 */
	static class ActivityHandler extends Handler {
		private WeakReference<RecordingSherlockActivity> activityRef;

		public ActivityHandler(RecordingSherlockActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Message 1 carries unlock progress in arg1.
			RecordingSherlockActivity activity = activityRef.get();
			if (activity != null) {

				super.handleMessage(msg);
				switch (msg.what) {

				case 1:
					activity.unlockProgressBar.setProgress(msg.arg1);// 设置进度

					// At 100 or more, with the screen locked or the unlock button visible,
					// progress resets to 0 and the screen unlocks.
					if (msg.arg1 >= 100 && (PrefUtils.isRunningLocked(activity) || activity.unlockButton.getVisibility() == View.VISIBLE)) {// 进度达100时解锁
						activity.unlockProgressBar.setProgress(0);// 设置进度

						activity.unlockScreen();
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * The goal of this inner class is to prevent memory leak
	 */
	abstract class NoLeakRunnable implements Runnable {
		/**
		 * run calls noleak_run only while the weak reference still returns the activity.
		 */
		private WeakReference<RecordingSherlockActivity> activityRef;

		public NoLeakRunnable(RecordingSherlockActivity context) {
			activityRef = new WeakReference<>(context);
		}

		@Override
		public void run() {
			RecordingSherlockActivity activity = activityRef.get();
			if (activity != null) {
				noleak_run();
			}
		}

		public abstract void noleak_run();
	}

	/**
	 * Broadcasts a run command with status, substatus and extra text; a null extra is sent as an
	 * empty string.
	 */
	private void sendRunningCommand(int cmd, int subStatus, String extra) {
		Intent intent = new Intent();
		intent.setAction("com.calvitia.sports.running.cmd");
		intent.putExtra("running_status", cmd);
		intent.putExtra("running_substatus", subStatus);
		intent.putExtra("running_extra", extra == null ? "" : extra);
		sendBroadcast(intent);
	}

}
