/*
 * Runs the settings screen: it shows the current user's profile, mirrors stored preferences onto
 * four toggles, and routes taps to sync, log upload, cache clearing, logout and other screens.
 * onCreate registers a broadcast receiver for the sync actions fired during the three syncs that
 * startSync launches, and a red-dot listener under id 2; onDestroy removes both and clears the
 * handler's pending messages. Log upload runs in three steps: a handler message builds the file
 * list, a background task uploads it, and onLogUploadResponse counts the replies down to a single
 * closing toast. Cache clearing deletes synced tracks in a database transaction and then reloads
 * synced data from the server through RxJava chains.
 */
package com.calvitia.sports.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.geofence.GeoFenceUtils;
import com.calvitia.sports.manager.BackgroundJobManager;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.views.CircleImageView;
import com.calvitia.sports.widget.NoIconTipDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Starts at 2 and is set to 2 before clearing the cache and to 3 before a manual sync, so it
	 * records which action started the current work.
	 */
	long syncType = 2;
	private TextView offlineStatusText;
	private CircleImageView avatarView;
	private TextView nicknameView;
	private TextView paopaoIdView;
	private TextView versionText;
	private ToggleButton ttsToggle;
	ToggleButton bindSwitch;
	private ToggleButton pedometerToggle;
    private ToggleButton pedometerNotificationToggle;

    private BadgeView versionBadge;
	private BadgeView bindPhoneBadge;
	
	private BroadcastReceiver receiver;
	private ProgressDialog syncDialog;
	private ProgressDialog uploadDialog;

	private NoIconTipDialog logUploadDialog;

	/**
	 * The handler reaches the activity only through a WeakReference, so a queued message does not
	 * keep a finished activity in memory; onDestroy also removes all of its pending messages.
	 */
	WeakActivityHandler handler = new WeakActivityHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		
		// Each toggle is set from its stored preference; the two pedometer toggles are read with
		// the default-true variant, so they show as on when nothing has been stored yet.
		if (PrefUtils.isTtsSpeech(this)) {
			ttsToggle.toggleOn();
		} else {
			ttsToggle.toggleOff();
		}
		
		if(PrefUtils.getSharedBooleanData(this, "health_center")){
			bindSwitch.toggleOn();
		}else{
			bindSwitch.toggleOff();
		}
		
		boolean isPedometerOn = PrefUtils.getSharedBooleanDataDefaultTrue(this, "pedometerOpen");
		if (isPedometerOn) {
			pedometerToggle.toggleOn();
		} else {
			pedometerToggle.toggleOff();
		}

        boolean isPedometerNotificationOn = PrefUtils.getSharedBooleanDataDefaultTrue(this, "pedometer_notification_status");
        if(isPedometerNotificationOn){
            pedometerNotificationToggle.toggleOn();
        }else{
            pedometerNotificationToggle.toggleOff();
        }

		String versionString = AppUtils.getVersion(this);
		versionText.setText("当前版本" + versionString);

		// The filter covers both the finish and the return action of all three sync kinds that
		// startSync starts: running, pedometer and hot-area pedometer.
		receiver = new SyncCompleteReceiver(this);
		
		IntentFilter filter = new IntentFilter(
				TaskManager.runningTaskFinishAction);
		filter.addAction(TaskManager.runningTaskReturnAction);
		filter.addAction(TaskManager.pedometerTaskFinishAction);
		filter.addAction(TaskManager.pedometerTaskReturnAction);
		filter.addAction(TaskManager.hotAreaPedometerTaskFinishAction);
		filter.addAction(TaskManager.hotAreaPedometerTaskReturnAction);
		registerReceiver(receiver, filter);

		// Listener id 2 must match the id passed to removeRedHotListener in onDestroy, or the
		// manager keeps a reference to this destroyed activity.
		RedPointManager.getInstance().addRedHotListener(2,
				redHotListener);
	}

	private void initViews() {
		initHeadBarRes(View.VISIBLE, R.string.setting_title, View.GONE);
		avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		paopaoIdView = (TextView) findViewById(R.id.tv_paopao_id);
		RelativeLayout rlUserCenter = (RelativeLayout) findViewById(R.id.rl_user_center);
		RelativeLayout rlfeedBack = (RelativeLayout) findViewById(R.id.rl_feedback);
		RelativeLayout rlUpData = (RelativeLayout) findViewById(R.id.rl_updata);
		versionText = (TextView) findViewById(R.id.tv_version);
		ttsToggle = (ToggleButton) findViewById(R.id.iv_tts_config);
		bindSwitch = (ToggleButton)findViewById(R.id.iv_bind_switch);
		pedometerToggle = (ToggleButton) findViewById(R.id.iv_pedometer);
        pedometerNotificationToggle = (ToggleButton)findViewById(R.id.iv_pedometer_notication);

		offlineStatusText = (TextView) findViewById(R.id.tv_status_offline);

		versionBadge = (BadgeView) findViewById(R.id.badge);
		bindPhoneBadge = (BadgeView)findViewById(R.id.badge_bindPhone);
		
		rlUserCenter.setOnClickListener(this);
		rlUpData.setOnClickListener(this);
		rlfeedBack.setOnClickListener(this);
		findViewById(R.id.rl_question).setOnClickListener(this);
		findViewById(R.id.rl_upload_exception).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
		findViewById(R.id.version_updata).setOnClickListener(this);
		findViewById(R.id.rl_guide).setOnClickListener(this);
		findViewById(R.id.rl_offline_map).setOnClickListener(this);
		findViewById(R.id.rl_clear_cache).setOnClickListener(this);
		
		ttsToggle.setOnToggleChanged(new TtsToggleListener(this));
		bindSwitch.setOnToggleChanged(new SettingToggleListener(this));
		pedometerToggle.setOnToggleChanged(new PedometerToggleListener(this));
        pedometerNotificationToggle.setOnToggleChanged(new PedometerNotificationToggleListener(this));
	}

	/**
	 * With no current user nothing is refreshed, not even the offline map status line, because
	 * that line sits inside the same null check.
	 */
	private void updateUserInfo() {
		ProfileUserEntity user = UserManager2.getInstance().currentUser;
		if (user != null) {
			nicknameView.setText(user.getScreenName());
			paopaoIdView.setText("跑号:" + user.getDigitalId());
			ImageLoader.getInstance().displayImage(
					user.getAvatarUrl(),
					avatarView,
					ImageOptions
							.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));

			if (PrefUtils.isOfflineMapHasOpen(this)) {
				offlineStatusText.setText(R.string.setting_offline_map_status_open);
			} else {
				offlineStatusText.setText(R.string.setting_offline_map_status_close);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so changes made on the profile edit screen or elsewhere appear
		// when the user returns.
		updateUserInfo();
		refreshRedDots();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is only null if onCreate failed before registering it; calling
		// unregisterReceiver on an unregistered receiver throws.
		if(receiver != null){
			unregisterReceiver(receiver);
		}

		RedPointManager.getInstance().removeRedHotListener(
				2,
				redHotListener);
		
		if (handler != null) {
			// A null token removes every pending callback and message, including a queued message
			// 1000, so no log upload starts after the activity is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Checks the network first and then whether a running or pedometer task is already in
	 * progress; each failure shows its own toast and returns false.
	 */
	private boolean checkSyncAvailable() {
		if (!NetworkUtils.isOnline(App.Instance())) {
			App.Instance().showToast(R.string.no_network_toast);
			return false;
		}

		if (TaskManager.getInstance().isHasRunningTaskRun()
				|| TaskManager.getInstance().isHasPedometerTaskRun()) {
			App.Instance().showToast(R.string.sync_background_toast);
			return false;
		}
		return true;
	}

	
	/**
	 * Set to the number of files when an upload starts and reduced by one on each response; the
	 * upload ends when it reaches zero or below.
	 */
	long pendingLogTaskCount = 0;  //待上传的日志文件个数
	/**
	 * Counts responses that are not a success in the current upload batch; it is reset with the
	 * pending count in startLogUpload.
	 */
	private long failedLogTaskCount = 0;
	boolean isSyncing = false;

	private RedPointManager.RedHotListener redHotListener = new RedHotUpdateListener(this);

	/**
	 * The dialog cannot be cancelled, so it stays on screen until dismissSyncDialog is called.
	 * Each call replaces the field with a new dialog.
	 */
	final  void showSyncDialog() {

		syncDialog = new ProgressDialog(this);
		syncDialog.setCancelable(false);
		syncDialog.setMessage("正在同步");
		syncDialog.show();

	}
	final void dismissSyncDialog() {
		if (syncDialog != null && syncDialog.isShowing()) {
			syncDialog.dismiss();
		}
		// The field is cleared even if the dialog was not showing, so the next showSyncDialog
		// always starts fresh.
		syncDialog = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_question:
			openFaq();
			break;

		case R.id.rl_feedback:
			AnalyticsTracker.PersonalFeedbackClicked();
			openFeedback();
			break;

		case R.id.rl_upload_exception:
			uploadLocalLogs();
			break;

		case R.id.rl_clear_cache:
			// Clearing the cache first marks the work as type 2 and then only shows a confirmation
			// dialog; nothing is deleted until the user confirms.
			syncType = 2L;
			clearCache();
			break;

		case R.id.rl_user_center:
			AnalyticsTracker.PersonalModifyProfileClicked();
			startActivity(new Intent(SettingActivity.this, MyProfileEditSherlockActivity.class));
			break;

		case R.id.rl_updata:
			AnalyticsTracker.PersonalSyncRunningDataClicked();
			syncType = 3L;
			startSync();
			break;
		case R.id.rl_offline_map:
			AnalyticsTracker.OfflineMapItemClicked();
			openOfflineMap();
			break;

		case R.id.btn_logout:
			AnalyticsTracker.PersonalLogoutClicked();
			showLogoutDialog();
			break;

		case R.id.rl_guide:
			AnalyticsTracker.PersonalAboutClicked();
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;

		case R.id.version_updata:
			AnalyticsTracker.PersonalCheckVersionClicked();
			checkVersionUpdate(true);
			break;
		}
		
	}

	/**
	 * Enabling uploads pedometer data only when online and does nothing offline; this method never
	 * writes true to the preference. Disabling clears the token and stores false.
	 */
	final void setQqSportsEnabled(boolean enabled) {
		if(enabled){
			if(NetworkUtils.isOnline(SettingActivity.this)){
				QQSportsBindManager.getInstance().manualUploadPedometerData2QQSports(SettingActivity.this, new QQSportBindCallback(this));
			}
		}else{
			QQSportsBindManager.getInstance().clearToken();
			PrefUtils.setSharedBooleanData(SettingActivity.this, "health_center", false);
		}

	}

	/**
	 * The dialog opens and isSyncing is set before the three sync requests start, so a broadcast
	 * that arrives early finds the flag already set.
	 */
	private void startSync() {
		if (checkSyncAvailable()) {
			isSyncing = true;
			showSyncDialog();
			TaskManager.getInstance().syncLocalRunningDataToServer();
			TaskManager.getInstance().syncLocalPedometerDataToServer();
			TaskManager.getInstance().syncLocalHotAreaPedometerDataToServer();
		}
	}

	private void clearCache() {
		showClearCacheDialog();
	}

	private void openFeedback() {
		startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
	}

	private void showLogoutDialog() {
		DialogUtils.showDialog(this, "提醒", "确定要退出帐号吗？", "确定", "取消",
				new QuitLoginConfirmListener(this), null);
	}

	/**
	 * The order matters: clearThirdPartyAuth reads the passport info, so it must run before
	 * setPassportInfo(null). The login activity starts in a cleared task before finish, and the
	 * analytics hook runs just before System.exit ends the process.
	 */
	final void logout() {
		ProgressDialogHelper.cancelProgress();
		PedometerServiceHelper.stopPedometerService(this);
		GeoFenceUtils.stopGeofenceService(this);
		PaopaoAPI.getInstance().clearCookie();
		clearThirdPartyAuth();
		UserManager2.getInstance().setCurrentUser(null);
		UserManager2.getInstance().setPassportInfo(null);
		BackgroundJobManager.getInstance().stopAll();
		PrefUtils.logout(this);
		Intent intent = new Intent(SettingActivity.this,LoginSherlockActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
		AnalyticsTracker.onKillProcess(SettingActivity.this);
		System.exit(-1);
	}

	/**
	 * The stored passport type is matched against the enum constant names, ignoring case. A WX
	 * match revokes WEIXIN, WB revokes SINA and QQ revokes QZONE; any other type revokes nothing.
	 */
	private void clearThirdPartyAuth() {
		PassportInfoEntity entity = UserManager2.getInstance().getPassportInfo();
		if(entity!= null){
			if (entity.getPassportType().equalsIgnoreCase(PassportType.PPPassportTypeWX.name())) {
				UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, null);
			} else if (entity.getPassportType().equalsIgnoreCase(PassportType.PPPassportTypeWB.name())) {
				UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.SINA, null);
			} else if (entity.getPassportType().equalsIgnoreCase(PassportType.PPPassportTypeQQ.name())) {
				UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.QZONE, null);
			}
		}
	}

	private void openOfflineMap() {
		startActivity(new Intent(SettingActivity.this, OfflineMapActivity.class));
	}


	/**
	 * Both badges depend only on RedPointManager state. It runs on resume and through the red-dot
	 * listener, so the badges stay current while the screen is open.
	 */
	final void refreshRedDots(){
		// new version badge
		if (RedPointManager.getInstance().isRedPointNewVersion()){
			versionBadge.setVisibility(View.VISIBLE);
		}else{
			if(versionBadge != null){
				versionBadge.setVisibility(View.INVISIBLE);
			}
		}
		
		// bind phone badge
		int visibility = RedPointManager.getInstance().isShowUserBindRedHot(0)?View.VISIBLE:View.INVISIBLE;
		bindPhoneBadge.setVisibility(visibility);
	}
	
	private void openFaq() {
		startActivity(new Intent(SettingActivity.this, FaqActivity.class));

	}

	static class WeakActivityHandler extends Handler {

		private WeakReference<SettingActivity> activityRef;

		public WeakActivityHandler(SettingActivity activity) {
			activityRef = new WeakReference<SettingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SettingActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {

					// upload the local log files
					case 1000: {
						List<LogFileEntry> files = activity.buildLogFileList();
						activity.startLogUpload(files);
						break;
					}
					default:
						break;
				}
			}
		}
	}

	/**
	 * The dialog cannot be cancelled and stays up until dismissUploadDialog is called after the
	 * last response.
	 */
	final void showUploadDialog() {
		uploadDialog = new ProgressDialog(this);
		uploadDialog.setCancelable(false);
		uploadDialog.setMessage("正在上传中");
		uploadDialog.show();
		
	}

	private void dismissUploadDialog() {
		if (uploadDialog != null && uploadDialog.isShowing()) {
			// A failed dismiss is caught and logged so that the reset counters and the toast in
			// onLogUploadResponse still run.
			try {
				uploadDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			uploadDialog = null;
		}
	}
	

	/**
	 * Pairs a file with the module name that FileLogger.clearModuleLog receives once that file
	 * uploads successfully.
	 */
	class LogFileEntry {
		public File logFile;
		public String moduleName;

		private LogFileEntry() {}
	}

	/**
	 * Three module logs share the layout logPath/module/module.log, for example
	 * logPath/Pedometer/module.log. The database file is added last with an empty module name, so
	 * the list always holds four entries.
	 */
	private List<LogFileEntry> buildLogFileList() {
		List<LogFileEntry> logFileList = new ArrayList<>();

		// add Running log file
		LogFileEntry runningFile = new LogFileEntry();
		runningFile.logFile = new File(PathUtils.getCalvitiaLogPath(App.Instance()) + File.separator + "RunningRecord", "module.log");
		runningFile.moduleName = "RunningRecord";
		logFileList.add(runningFile);

		// add Pedometer log file
		LogFileEntry pedometerFile = new LogFileEntry();
		pedometerFile.logFile = new File(PathUtils.getCalvitiaLogPath(App.Instance())  + File.separator + "Pedometer", "module.log");
		pedometerFile.moduleName = "Pedometer";
		logFileList.add(pedometerFile);


		// add App log file
		LogFileEntry appFile = new LogFileEntry();
		appFile.logFile = new File(PathUtils.getCalvitiaLogPath(App.Instance()) + File.separator + "log", "module.log");
		appFile.moduleName = "log";
		logFileList.add(appFile);

		//Add db file
		LogFileEntry dbFile = new LogFileEntry();
		dbFile.logFile = getDatabasePath("paopao.db");
		dbFile.moduleName = "";
		logFileList.add(dbFile);

		return logFileList;
	}

	/**
	 * The counters are set before the thread starts, so responses count down from the list size;
	 * an empty or null list only closes the dialog.
	 */
	private void startLogUpload(List<LogFileEntry> files) {
		if(files != null && files.size() >0){
			pendingLogTaskCount = files.size();
			failedLogTaskCount = 0;
			LogUploadTask task = new LogUploadTask(this, files);
			new Thread(task).start();
		}else{
			dismissUploadDialog();
		}
	}

	/**
	 * A response counts as a success only when isSuc is true, the content parses as JSON and its
	 * code is 200; a parse error leaves obj null and counts as a failure. For example, with 4
	 * files and one failure, pending goes from 4 to 0 and failed ends at 1, so the failure toast
	 * appears.
	 */
	final void onLogUploadResponse(boolean isSuc, String content, final LogFileEntry entry) {
		pendingLogTaskCount--;
		JSONObject obj = null;
		try {
			obj = JSONObject.parseObject(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isSuc && obj != null && obj.getIntValue("code") == 200) {  // upload success
			FileLogger.clearModuleLog(this, entry.moduleName, true);
		} else {      // upload failed
			failedLogTaskCount++;
		}

		if(pendingLogTaskCount <= 0){
			dismissUploadDialog();

			if(failedLogTaskCount<=0){
				App.Instance().showToast("本地日志上传完成");
			}else{
				App.Instance().showToast("网络故障，请稍候重试");
			}
		}

	}

	private void uploadLocalLogs() {
		// The dialog is built once and reused; hideLogUploadDialog sets the field to null, so the
		// next tap builds it again.
		if (logUploadDialog == null) {
			logUploadDialog = new NoIconTipDialog(this);
			logUploadDialog.setContent("上传本地日志有助于您的数据恢复（建议在wifi下上传）");
			logUploadDialog.setPositiveButton("确定", new ClearCacheConfirmListener(this));
			logUploadDialog.setNegativeButton("取消", new ClearCacheCancelListener(this));
		}
		logUploadDialog.show();
	}

	final void hideLogUploadDialog() {
		if (logUploadDialog != null && logUploadDialog.isShowing()) {
			logUploadDialog.hide();
			logUploadDialog = null;
		}
	}

	private void showClearCacheDialog() {

		// Offline, only a toast is shown. On WiFi and on other networks, different dialogs and
		// confirm listeners are used; the non-WiFi message warns that all sports data must be
		// synced again.
		if (!NetworkUtils.isOnline(SettingActivity.this)) {
			// "清除缓存需要网络同步，请在有网络条件下进行！"
			App.Instance().showToast("清除缓存需要网络同步，请在有网络条件下进行！");

		} else {
			if (NetworkUtils.isWIFi(SettingActivity.this)) {
				DialogUtils.showDialog(this, "清除本地缓存", "确定清除本地缓存？", "确定清除", "取消",
						new SettingPositiveClickListener(this), null);

			} else {
				// "清除本地缓存后需重新同步所有运动数据，建议在WiFi下同步"
				DialogUtils
						.showDialog(
								this,
								"清除本地缓存",
								"清除本地缓存后需重新同步所有运动数据，建议在WiFi下同步",
								"确定清除",
								"取消",
										new SettingPositiveClickListenerAlt(this),
								null);
			}
		}

	}

	final void refreshRecordData() {

		// A single dummy item drives the chain. SettingStringToIntMapper runs on the main thread
		// through subscribeOn, SettingStatusMapper runs on io after the first observeOn, and the
		// subscriber is back on the main thread. Moving an observeOn changes which mapper runs on
		// which thread.
		Observable.just("")
				.map(new SettingStringToIntMapper(this))
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(Schedulers.io())
				.map(new SettingStatusMapper(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ClearCacheResultAction(this));
	}

	// deletes the flagged tracks together with their waypoints
	final  int deleteTrackAndWaypoints() {
		// The session comes from the application context, so the work is not tied to this
		// activity.
		final DaoSession session = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext());
		int rst = 0;

		try {
			session.getDatabase().beginTransaction();
			// Waypoints are deleted first because their subquery selects track ids from TRACK;
			// deleting the tracks first would leave those waypoints unmatched. Only tracks with
			// the synced column equal to 1 are affected, and unsynced tracks stay.
			String sql = String.format(Locale.getDefault(),"delete from %s where %s in(select %s from %s where %s=1)",
					"WAYPOINT",
					WaypointDao.Properties.TrackId.columnName,
					TrackDao.Properties.TrackId.columnName,
					"TRACK",
					TrackDao.Properties.IsSynced.columnName);
			session.getDatabase().execSQL(sql);
			String sql2 = String.format(Locale.getDefault(), "delete from %s where  %s=1","TRACK",TrackDao.Properties.IsSynced.columnName);
			session.getDatabase().execSQL(sql2);
			// Marking the transaction successful is the last step in the try block, so an
			// exception in either delete skips it, and endTransaction then rolls both deletes
			// back.
			session.getDatabase().setTransactionSuccessful();

		} catch (Exception e) {
			// The finally block still calls endTransaction before -1 is returned.
			return -1;
		} finally {
			session.getDatabase().endTransaction();
		}
		return rst;
	}
	
	
	/**
	 * Both requests start from zero, and the walk request asks for up to Integer.MAX_VALUE items.
	 * Each result is mapped on an io thread. merge completes only after both sources complete, so
	 * the completion action runs once, after both. An error from either source goes to the error
	 * action and ends the chain.
	 */
	final void loadSyncedDatas() {
		Observable.merge(
				ApiRequests.getDatas("0", "0", "0").observeOn(Schedulers.io()).map(new RunningDataMapper(this)),
				ApiRequests.getWalkDatas(0L, 0, Integer.MAX_VALUE).observeOn(Schedulers.io())
				.map(new WalkDataMapper(this))
		)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SyncDataSubscriber(this), new ClearCacheSyncErrorAction(this), new ClearCacheSuccessAction(this));
	}

}
