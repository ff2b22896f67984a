/*
 * Foreground service that counts steps and keeps today's total in PedometerRecordManager.
 * Depending on the stored sensor type it subscribes either to the hardware step counter, whose
 * running since-boot total handleSensorEvent turns into a checked increment, or to the
 * accelerometer, whose samples feed a StepCounter that reports counts to onStep. Both paths create
 * today's record on the first reading of a day and, when steps are added, refresh the ten-minute
 * snapshot in preferences, update the hot-area record and broadcast the new total. currentSteps
 * caches the latest total and is also used by the geofence handling; receivers for connectivity,
 * geofence and alarm broadcasts are registered in onCreate and removed in onDestroy.
 */
package com.calvitia.sports.pedometer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.entity.PedometerTenminuteData;
import com.calvitia.sports.geofence.GeoFenceActions;
import com.calvitia.sports.geofence.GeoFenceUtils;
import com.calvitia.sports.helper.ProtectedService2;
import com.calvitia.sports.receiver.NotificationReceiver;
import com.calvitia.sports.record.ScreenStateHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PedometerService extends ProtectedService2 implements StepListener {

	/**
	 * True once startForeground has run; showStepNotification then only re-posts, and
	 * stopForegroundNotification resets it so the next display starts foreground again.
	 */
	private boolean foregroundStarted = false;
	/**
	 * Cached total for today; zero also tells handleGeofenceIntent to reload it from the stored
	 * record.
	 */
	private long currentSteps = 0;
	private Notification.Builder notificationBuilder;
	/**
	 * Also returned by getServiceId, so the foreground notification and the service share this id.
	 */
	public static final int NOTIFICATION_ID = -10000;
	public static final String ACTION_CANCEL_NOTIFICATION = "cancel_notification";
	private AlarmReceiver midnightReceiver;
	private BroadcastReceiver connectivityReceiver = new GeoFenceReceiver(
			PedometerService.this);
	private Subscription sensorSubscription;
	private StepSensorListener stepSensorListener;
	private StepCounter stepCounter;
	private Action1<SensorEvent> sensorEventAction = new SensorEventHandler(PedometerService.this);
	
	void handleGeofenceIntent(Intent intent) {
		// After a restart currentSteps can still be zero, so the stored record is loaded first;
		// without this the hot-area records would be written with zero steps.
		if (currentSteps == 0) {
			PedometerRecord record = PedometerRecordManager.getRecord(
					PedometerService.this, -1L);
			if (record != null) {
				currentSteps = record.getStep_count();
			}
		}
		Bundle bundle = intent.getBundleExtra("pref_geofence_bundle");
		int status = bundle.getInt("event");
		String customId = bundle.getString("customId");
		// Events without a customId are ignored apart from that reload.
		if(!TextUtils.isEmpty(customId)) {
			FileLogger.log(PedometerService.this, "Pedometer",
					"calculateGeoFenceNotify:status=" + status + "|customId="
							+ customId, true);
			// Statuses 4 and 2 only update the existing hot-area record; any other status reads
			// the serialized area data from the intent and inserts or updates a record that also
			// carries the current ten-minute steps.
			if(status == 4 || status == 2) {
				PedometerRecordManager.justUpdateHotAreaRecord(PedometerService.this, currentSteps, status,customId);
			}else {
				SplashRet.HotAreas areaData = (SplashRet.HotAreas) intent.getSerializableExtra("pref_geofence_selfData");
				PedometerRecordManager.insertOrUpdateHotAreaRecord(
						PedometerService.this, areaData.id, areaData.name,
						currentSteps,getTenMinuteSteps(), areaData.iconImageUrl,status,customId);
				FileLogger.log(PedometerService.this, "Pedometer",
						"insertOrUpdateHotAreaRecord:currentSteps=" + currentSteps
								+ "|dataID:" + areaData.id, true);
			}
		}
	}

	private void updateHotAreaRecord() {
		PedometerRecordManager
				.updateOrAutoInsertHotAreaRecord(this, currentSteps);
	}

	void dispatchSensorEvent(SensorEvent event) {
		// Only the accelerometer mode creates stepCounter; it is null in step-counter mode and
		// after onDestroy, so events are dropped then. A true return from the counter refreshes
		// the notification.
		if (this.stepCounter != null) {
			if (this.stepCounter.onSensorChanged(event))
				showStepNotification();
		}
	}

	final void handleSensorEvent(SensorEvent event) {

		// The step-counter sensor reports a running total in values[0]; readings below zero or
		// above Integer.MAX_VALUE are logged and otherwise ignored, without touching the saved
		// sensor value.
		long steps = (long) event.values[0];
		if (steps > Integer.MAX_VALUE || steps < 0) {
			FileLogger.log(PedometerService.this, "Pedometer",
					"probably not a real value: " + event.values[0]);
		} else {
			FileLogger.log(PedometerService.this, "Pedometer", "since_boot steps="
					+ steps, true);
			boolean bechanged = false;// 业务数据是否有更新
			// Long.MIN_VALUE means today has no record yet, as on the first reading of a day: the
			// record is created at zero and this reading adds no steps.
			if (PedometerRecordManager.getSteps(PedometerService.this,
					TimeUtils.getToday()) == Long.MIN_VALUE) {
				// 初始化当日record值为0
				currentSteps = 0;
				saveTenMinuteRecord(System.currentTimeMillis(), currentSteps);

				FileLogger.log(PedometerService.this, "Pedometer",
						"insert pedometer record ,time:"
								+ System.currentTimeMillis(), true);
				PedometerRecordManager.insertNewDay(TimeUtils.getToday(), 0,
						PedometerService.this);

			} else {
				// 计算差值,并更新当日记录步数
				PedometerRecord currentData = PedometerRecordManager
						.getRecord(PedometerService.this, -1L);
				// checkPedometerCount yields 0 for a rejected reading, and then only the sensor
				// value below is saved.
				long calculateValue = checkPedometerCount(steps, currentData);

				if (calculateValue > 0) {
					bechanged = true;
					// The new total is the stored count plus the accepted increment, and that
					// total is snapshotted for the ten-minute window before the record update.
					currentSteps = currentData.getStep_count() + calculateValue;
					saveTenMinuteRecord(System.currentTimeMillis(),
							currentSteps);
					FileLogger.log(PedometerService.this, "Pedometer",
							"update pedometer record " + calculateValue
									+ ",Time is:" + System.currentTimeMillis()
									+ ",currentSteps=" + currentSteps, true);
					long updatedSteps = PedometerRecordManager.updateSteps(PedometerService.this,
							TimeUtils.getToday(), calculateValue);

					updateHotAreaRecord();
					// Listeners receive the total returned by updateSteps, not currentSteps.
					broadcastSteps(updatedSteps);
				}
			}
			PedometerRecordManager.saveCurrentSteps(steps, this);// update
																	// lastSensorValue
			FileLogger.log(PedometerService.this, "Pedometer", "save steps="
					+ steps, true);
			if (bechanged) {
				showStepNotification();
			}
			FileLogger.log(PedometerService.this, "Pedometer", "update notification over", true);
		}
	}

	/**
	 * 计算当前步数差值
	 */
	public long checkPedometerCount(long steps, PedometerRecord currentData) {
		long calculateValue = 0;
		// Only a reading above the record's step count is considered; getTemp is taken as the
		// previous time in milliseconds, and a value that does not parse ends in the catch, so 0
		// is returned.
		if (currentData != null && steps > currentData.getStep_count()) {
			// 计算步频与时间差,大于20步/1s,直接return
			try {
				long currentTS = System.currentTimeMillis();
				long preTS = Long.valueOf(currentData.getTemp());
				long timeLimit = currentTS - preTS; // 两次计步的时间差
				long diffStep = steps - currentData.getStep_count();
				// Under 10 seconds apart, any increase below 10000 is accepted; otherwise the rate
				// must stay under 1200 steps per minute. Example: record 5000, reading 5300 after
				// 60000 ms gives 300*1000*60/60000 = 300 per minute, so 300 is returned; the same
				// 300 after 10000 ms gives 1800 per minute and returns 0.
				if (timeLimit < 10000) {
					// 两次计步请求之间隔很短(10s以内)
					if (diffStep < 10000) {
						calculateValue = steps - currentData.getStep_count();
					}
				} else {
					float step_per_minute = diffStep * 1000.0F * 60.0F
							/ timeLimit;
					if (step_per_minute < 1200) {
						calculateValue = steps - currentData.getStep_count();
					}
				}
			} catch (Exception e) {

			}
		}
		return calculateValue;
	}

	@Override
	protected int getServiceId() {
		return NOTIFICATION_ID;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent != null) {
			FileLogger.log(PedometerService.this, "Pedometer",
					"SensorListener onStartCommand,not null intent action="
							+ intent.getAction(), true);
		} else {
			FileLogger.log(PedometerService.this, "Pedometer",
					"SensorListener onStartCommand,action=null", true);
		}
		// A null intent, which a START_STICKY restart can deliver, is handled like an ordinary
		// start; only an "action" extra equal to ACTION_CANCEL_NOTIFICATION removes the
		// notification instead.
		if (intent != null) {
			if (ACTION_CANCEL_NOTIFICATION.equals(intent
					.getStringExtra("action"))) {
				stopForegroundNotification();
			} else {
				showStepNotification();
			}
		} else {
			showStepNotification();
		}
		// Registration runs on every start command and replaces any earlier subscription, so the
		// sampling rate is chosen again for the current screen state.
		registerSensorListener(ScreenStateHelper.getInstance().isScreenOn(
				getApplicationContext()));
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FileLogger.log(PedometerService.this, "Pedometer",
				"SensorListener onCreate", true);
		this.foregroundStarted = false;

		registerReceivers();
		registerSensorListener(ScreenStateHelper.getInstance().isScreenOn(
				getApplicationContext()));
		applyNotiKeepMech();
		AlarmReceiver.setMidnightAlarm(getApplicationContext());
		AlarmReceiver.setServiceAliveAlarm(getApplicationContext());
		GeoFenceUtils.checkOrRestartGeoFenceService(this, false);
	}

	@Override
	public void onDestroy() {
		FileLogger.log(PedometerService.this, "Pedometer",
				"SensorListener onDestroy");
		// Teardown mirrors registerSensorListener: the sensor subscription, the step counter and
		// the accelerometer listener are released, then the receivers, and the notification is
		// removed before the superclass finishes.
		if(sensorSubscription != null && !sensorSubscription.isUnsubscribed()){
			sensorSubscription.unsubscribe();
		}
		this.stepCounter = null;
		if (stepSensorListener != null) {
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(stepSensorListener);
			stepSensorListener = null;
		}
		unregisterReceivers();
		stopForegroundNotification();
		super.onDestroy();
	}

	@Override
	protected String getHelperServiceClassName() {
		return "com.calvitia.sports.pedometer.PedometerHelperService";
	}

	private void registerSensorListener(boolean screenon) {
		FileLogger.log(PedometerService.this, "Pedometer",
				"re-register sensor listener", true);
		// The previous subscription and listener are released first, so repeated calls do not
		// leave two sensor streams feeding the same handler.
		if (sensorSubscription != null && !sensorSubscription.isUnsubscribed()) {
			sensorSubscription.unsubscribe();
		}
		
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (stepSensorListener != null) {
			sm.unregisterListener(stepSensorListener);
			stepSensorListener = null;
		}
		// The stored sensor type selects the mode; any value other than 1001 or 1002 leaves no
		// sensor registered.
		if (PrefUtils.getPedometerSensorType(this) == 1001) {
				// 采样间隔以微秒为单位,亮屏10s,灭屏300s
				sensorSubscription = observeSensorChanged(sm, sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
						screenon ? 10000000
								: 300000000).subscribe(sensorEventAction);
				// On devices where DeviceUtils asks for it, an accelerometer listener is
				// registered at the fastest rate alongside the step counter.
				if (DeviceUtils.isMiUiNeedTwoSensor()) {
					stepSensorListener = new StepSensorListener(this);
					sm.registerListener(
							stepSensorListener,
							sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
							SensorManager.SENSOR_DELAY_FASTEST);
				}
		} else if (PrefUtils.getPedometerSensorType(this) == 1002) {
			// The step detector is created once and kept across re-registrations; only onDestroy
			// clears it.
			if(this.stepCounter == null) {
				PhoneDataDetector.PhoneCode phoneCode = PhoneDataDetector.detecorPhone();
				if (phoneCode == PhoneDataDetector.PhoneCode.meizu
						|| phoneCode == PhoneDataDetector.PhoneCode.smartisan) {
					// 魅族等机型使用备用算法
					this.stepCounter = new StepDetector();
				} else {
					this.stepCounter = new StepDetector();
				}
				this.stepCounter.setStepListener(this);
			}
			
			sensorSubscription = observeSensorChanged(sm, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_UI).subscribe(sensorEventAction);
		}

	}

	@Override
	public boolean onStep(long stepsAfterLastReboot) {
		boolean showNotify = false;
		// The reported count is added to the value last saved by saveCurrentSteps, and the sum is
		// saved again at the end, so the saved value accumulates across calls.
		long actualStep = PedometerRecordManager.getCurrentSteps(this)
				+ stepsAfterLastReboot;
		if (PedometerRecordManager.getSteps(PedometerService.this,
				TimeUtils.getToday()) == Long.MIN_VALUE) {
			// 初始化当日record值为0
			currentSteps = 0;
			saveTenMinuteRecord(System.currentTimeMillis(), currentSteps);

			FileLogger.log(PedometerService.this, "Pedometer",
					"insert pedometer record with nosensor,time:"
							+ System.currentTimeMillis(), true);
			PedometerRecordManager.insertNewDay(TimeUtils.getToday(), 0,
					PedometerService.this);

		} else {
			// A count of zero or less changes no record but still re-saves the value; the return
			// value tells the caller whether a notification refresh is due.
			if (stepsAfterLastReboot > 0) {
				// 计算差值,并更新当日记录步数
				showNotify = true;
				currentSteps = actualStep;
				saveTenMinuteRecord(System.currentTimeMillis(),
						currentSteps);
				FileLogger.log(PedometerService.this, "Pedometer",
						"update pedometer with nosensor record "
								+ stepsAfterLastReboot + ",Time is:"
								+ System.currentTimeMillis(), true);
				long updatedSteps = PedometerRecordManager.updateSteps(PedometerService.this,
						TimeUtils.getToday(), stepsAfterLastReboot);

				updateHotAreaRecord();
				broadcastSteps(updatedSteps);
			}
		}
		PedometerRecordManager.saveCurrentSteps(actualStep, this);// update
																	// lastSensorValue
		return showNotify;
	}

	public Observable<SensorEvent> observeSensorChanged(SensorManager sm,
			Sensor sensor, int sensorDelay) {
		// Events from SensorEventEmitter are buffered rather than dropped when handling falls
		// behind, and both subscription and delivery use the main thread, so the handlers run one
		// at a time there.
		return Observable
				.create(new SensorEventEmitter(PedometerService.this,sm,sensor,sensorDelay), Emitter.BackpressureMode.BUFFER)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread());
	}

	private void saveTenMinuteRecord(long timeStamp, long steps) {
		PedometerTenminuteData data = PrefUtils
				.getPedometerTenminuteValue(this);
		// The first call stores the snapshot directly.
		if (data == null) {
			data = new PedometerTenminuteData();
			data.timeStamp = timeStamp;
			data.steps = steps;
			PrefUtils.setPedometerTenminuteValue(this, data);
		} else {
			// 保存数据的首时间戳
			long oldTSWithSeconds = data.timeStamp / 1000;
			long oldTSWithoutSeconds = oldTSWithSeconds - oldTSWithSeconds
					% 600;
			// 当前时间戳
			long currentTSWithSeconds = timeStamp / 1000;
			long currentTSWithoutSeconds = currentTSWithSeconds
					- currentTSWithSeconds % 600;
			long diff = currentTSWithoutSeconds - oldTSWithoutSeconds;
			if (diff >= 600) {
				data.timeStamp = timeStamp;
				data.steps = steps;
				PrefUtils.setPedometerTenminuteValue(this, data);
			}
		}
	}

	private long getTenMinuteSteps() {
		long steps = 0;
		PedometerTenminuteData data = PrefUtils
				.getPedometerTenminuteValue(this);
		if (data != null) {
			// 保存数据的首时间戳
			long oldTSWithSeconds = data.timeStamp / 1000;
			long oldTSWithoutSeconds = oldTSWithSeconds - oldTSWithSeconds
					% 600;
			// 当前时间戳
			long currentTSWithSeconds = System.currentTimeMillis() / 1000;
			long currentTSWithoutSeconds = currentTSWithSeconds
					- currentTSWithSeconds % 600;
			long diff = currentTSWithoutSeconds - oldTSWithoutSeconds;
			// The snapshot counts only while the clock is still in its window; once a new window
			// starts this returns 0 until a step update replaces it.
			if (diff == 0) {
				steps = data.steps;
			}
		}
		return steps;
	}

	private void registerReceivers() {
		try {
			// connectivityReceiver gets network changes and the geofence broadcast;
			// midnightReceiver gets the midnight and keep-alive alarm actions. A failure is
			// printed, and any receiver after the failing call is left unregistered.
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction(GeoFenceActions.getGeoFenceBroadCastName(0));
			registerReceiver(connectivityReceiver, filter);
			midnightReceiver = new AlarmReceiver();
			filter = new IntentFilter("com.calvitia.sports.pedometer.midnight_alarm_filter");
			filter.addAction("com.calvitia.sports.pedometer.service_alive_alarm_filter");
			registerReceiver(midnightReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterReceivers() {
		// Unregistering a receiver that is not registered throws, so the calls sit inside the
		// catch; a throw on the first skips the second.
		try {
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
			}
			if (midnightReceiver != null) {
				unregisterReceiver(midnightReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消常驻通知
	 */
	private void stopForegroundNotification() {
		this.foregroundStarted = false;
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(NOTIFICATION_ID);
		}
		stopForeground(true);
	}

	/**
	 * 显示通知栏通知
	 */
	private void showStepNotification() {
		// The notification is shown only for a non-zero user id, with the preference on or unset,
		// and with running status 0 or 3, the value ShutdownRecevier writes; today's total must
		// also be above zero.
		if(UserManager2.getUserId(this)!=0 && PrefUtils.getSharedBooleanDataDefaultTrue(this, "pedometer_notification_status")
				&& (PrefUtils.getRunningStatus(this) == 0
				|| PrefUtils.getRunningStatus(this) == 3)) {
			long step = PedometerRecordManager.getSteps(PedometerService.this,
					TimeUtils.getToday());
			
			if (step > 0) {
				String message = "当前步数：" + step;
				Log.e("TAG", "messageId: " + message);
				// The builder is created once and reused, with only the content intent and title
				// refreshed each time.
				if (notificationBuilder == null) {
					notificationBuilder = new Notification.Builder(
							getApplicationContext()).setContentTitle(message)
							.setContentText("").setSmallIcon(R.drawable.ic_stat_notify_recording);
				}
				notificationBuilder.setContentIntent(NotificationReceiver.getPedometerPendingIntent(this));
				notificationBuilder.setContentTitle(message);
				Notification notification = notificationBuilder.build();
				notification.when = System.currentTimeMillis();
				// The ongoing flag keeps the notification from being swiped away.
				notification.flags = Notification.FLAG_ONGOING_EVENT;
				NotificationManager NM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// The first display promotes the service with startForeground; later ones just
				// re-notify under the same id.
				if (!foregroundStarted) {
					this.startForeground(NOTIFICATION_ID, notification);
					this.foregroundStarted = true;
				} else {
					NM.notify(NOTIFICATION_ID, notification);
				}

			}
		}
	}
	
	
	private void broadcastSteps(long steps) {
		 // Receivers read the new total from the "currentSteps" long extra.
		 Intent intent = new Intent("com.calvitia.sports.receiver.PedometerReceiver");
         intent.putExtra("currentSteps",steps);
         this.sendBroadcast(intent);
	}

}
