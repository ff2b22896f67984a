/*
 * Records a competition participant's location and steps in the background and uploads them for
 * checking. onStartCommand needs a user plus team_id and activity_id extras, and refuses to run if
 * preferences hold a rejection marker for that user and team. Otherwise it restores state and
 * starts the step sensor, AMap and GPS location, and a screen receiver. AMap keeps the most
 * accurate fix, and every two minutes one row is saved under uuid userId_teamId with status 0. All
 * status-0 rows are then posted. A nonzero handleServerResponse result stores the marker and stops
 * the service.
 */
package com.calvitia.sports.record;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvitia.sports.CompetitionCheatDataDao;
import com.calvitia.sports.LocationSample;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.KeepLiveManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

public class CompetitionCheatCheckService extends Service implements SensorEventListener, LocationListener, AMapLocationListener {
    private static final String TAG = CompetitionCheatCheckService.class.getSimpleName();
    /**
     * Stored as the steps of a cache entry to mark that the server rejected this user, team and
     * mission; loadCachedRecord then refuses starts for that user and team.
     */
    private static final int INVALID_VALUE = -1000;
    private static final int RESULT_OK = 0;
    /**
     * Two minutes, 120000 ms: both the spacing of saved and uploaded rows and the minimum gap
     * between error reports.
     */
    private static final long LOCATION_INTERVAL_MS = 1000 * 60 * 2;

    private AMapLocationClient locationClient = null;
    /**
     * Cumulative step-counter reading, persisted under pedometer_steps_competition so it survives
     * a restart.
     */
    private long pedometerSteps = 0; // 步行总步数
    /**
     * Latest row written to the database; createAndInsertRecord measures distance, speed and step
     * deltas against it.
     */
    private LocationSample lastRecord = null; // 最后保存的位置点
    private long userId = 0; // 用户id
    private int teamId = -1;
    private int missionId = -1;
    /**
     * Best fix of the current two-minute window; an accuracy of -1110 marks that no fix is held
     * yet.
     */
    private LocationSample currentRecord = null;
    /**
     * Starts at 0, so the first usable fix after start is saved and uploaded at once.
     */
    private long lastLocationUploadTime = 0;
    private long lastReportTime = 0;

    private ScreenStateReceiver screenReceiver = null;
    private SensorEventListener miuiStepListener = null;
    private boolean stepSensorAvailable = true;

    Handler handler = new Handler(new CheatCheckHandler(this));

    /**
     * 处理上传结果
     */
    void handleServerResponse(int result) {
        FileLogger.log(this, "CompetitionRecord", "calculateServerResponse:" + result, true);
        // Any code other than 0 ends the session, and the marker entry makes later starts for the
        // same user and team fail in loadCachedRecord.
        if (result != RESULT_OK) {
            CompetitionCacheEntry entry = new CompetitionCacheEntry();
            entry.userId = userId;
            entry.teamId = teamId;
            entry.missionId = missionId;
            entry.steps = INVALID_VALUE;
            PrefUtils.setCompetitionEntity(CompetitionCheatCheckService.this, entry);
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initRecord();

    }

    private void initRecord() {
        currentRecord = new LocationSample();
        currentRecord.setAccuracy(-1110f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none reaches the service after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        unregisterStepSensors();
        stopAmapLocation();
        stopGpsUpdates();
        unregisterScreenReceiver();
        FileLogger.log(this, "CompetitionRecord", "onDestroy", true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean result = false;
        // A sticky restart delivers a null intent, which falls through to stopSelf, so a session
        // is not resumed without its extras.
        if (intent != null) {
            userId = UserManager2.getUserId();
            // A user id of 0 is treated as no user.
            if (userId == 0) {
                FileLogger.log(this, "CompetitionRecord", "mUserId == -1", true);
            } else {
                teamId = intent.getIntExtra("team_id", -1);
                if (teamId == -1) {
                    FileLogger.log(this, "CompetitionRecord", "mTeamId == -1", true);
                } else {
                    missionId = intent.getIntExtra("activity_id", -1);

                    if (missionId == -1) {
                        FileLogger.log(this, "CompetitionRecord", "mMissionId == -1", true);
                    } else {
                        if (loadCachedRecord(userId, teamId, missionId)) {
                            CompetitionCacheEntry entry = new CompetitionCacheEntry();
                            entry.userId = userId;
                            entry.teamId = teamId;
                            entry.missionId = missionId;
                            // Steps of 0 replace any earlier entry, such as one for another team,
                            // while this session runs.
                            entry.steps = 0;
                            PrefUtils.setCompetitionEntity(CompetitionCheatCheckService.this, entry);
                            result = true;
                            registerStepSensors();
                            startAmapLocation();
                            startGpsUpdates();
                            registerScreenReceiver();

                            // Sends rows saved before a restart that were still at status 0.
                            uploadPendingData(userId, teamId, missionId);
                        }
                    }
                }
            }
        }

        if (!result) {
            FileLogger.log(this, "CompetitionRecord", "onStartCommand stopSelf", true);
            stopSelf();
            return START_NOT_STICKY;
        }

        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    private boolean loadCachedRecord(long userId, int teamId, int missionId) {
        CompetitionCacheEntry lastEntry = PrefUtils.getCompetitionEntity(CompetitionCheatCheckService.this);
        // A marker left by handleServerResponse for the same user and team blocks the start; any
        // other entry, or none, lets it go on.
        if (lastEntry != null && lastEntry.userId == userId && lastEntry.teamId == teamId && lastEntry.steps == INVALID_VALUE) {
            FileLogger.log(this, "CompetitionRecord", "readLastDataFromCache update false", true);
            return false;
        } else {
            // Until the sensor reports again, new rows use this restored cumulative reading.
            pedometerSteps = PrefUtils.getSharedlongData(CompetitionCheatCheckService.this, "pedometer_steps_competition");
            CompetitionCheatDataDao dao = DatabaseManager.getDaoSessionInstance(CompetitionCheatCheckService.this).getCompetitionCheatDataDao();
            QueryBuilder<LocationSample> queryBuilder = dao.queryBuilder();
            // The newest row for this user and team by timestamp becomes lastRecord, so distances
            // and step deltas continue across restarts.
            queryBuilder.where(CompetitionCheatDataDao.Properties.uuid.eq(userId + "_" + teamId)).orderDesc(CompetitionCheatDataDao.Properties.timeStamp).limit(1);

            if (queryBuilder != null && queryBuilder.count() > 0) {
                FileLogger.log(this, "CompetitionRecord", "readLastDataFromCache count > 0", true);
                lastRecord = (LocationSample) queryBuilder.list().get(0);
            } else {
                FileLogger.log(this, "CompetitionRecord", "readLastDataFromCache count == 0", true);
                lastRecord = null;
            }
        }
        return true;
    }

    /**
     * step sensor listener
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step counter reports a cumulative float; readings above Integer.MAX_VALUE are
        // ignored, which keeps the int casts in createAndInsertRecord in range.
        if ((long) event.values[0] <= Integer.MAX_VALUE) {
            pedometerSteps = (long) event.values[0];
            FileLogger.log(this, "CompetitionRecord", "onSensorChanged steps =" + pedometerSteps, true);
            // Persisted on each event so that loadCachedRecord can restore it.
            PrefUtils.setSharedlongData(CompetitionCheatCheckService.this, "pedometer_steps_competition", pedometerSteps);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * 精度变化
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only error-free fixes with an accuracy value are used; everything else goes to the
        // error-report branch below.
        if (amapLocation != null && amapLocation.getErrorCode() == 0 && amapLocation.hasAccuracy()) {
            // 判断location是否符合要求
            boolean pass = RecordTrackService.isValidLocation(amapLocation);

            if (pass == false) {
                FileLogger.log(this, "CompetitionRecord", "not valid location", true);
            } else {
                // Fixes with an accuracy above 70 are discarded before they can become the
                // candidate.
                if (amapLocation.getAccuracy() > 70) {
                    return;
                }

                // Keeps the smaller accuracy radius: with 30 held, a fix of 20 replaces it and a
                // fix of 40 does not.
                if (currentRecord.getAccuracy() == -1110f || (currentRecord != null && currentRecord.getAccuracy() > amapLocation.getAccuracy())) {
                    // The fix's time is replaced with the device clock, so stored timestamps and
                    // the two-minute window both use System.currentTimeMillis.
                    amapLocation.setTime(System.currentTimeMillis());
                    currentRecord.setAccuracy(amapLocation.getAccuracy());
                    currentRecord.setTimeStamp(amapLocation.getTime());
                    currentRecord.setLongitude(amapLocation.getLongitude());
                    currentRecord.setLatitude(amapLocation.getLatitude());
                    currentRecord.setPedometerCount(pedometerSteps);
                    FileLogger.log(this, "CompetitionRecord", "onLocationChanged remember", true);
                }

                // Example: with the last save at 1000000 ms, a fix at 1090000 waits and one at
                // 1120000 saves the candidate.
                if (System.currentTimeMillis() - lastLocationUploadTime >= LOCATION_INTERVAL_MS) {
                    if (currentRecord.getAccuracy() != -1110f) {
                        FileLogger.log(this, "CompetitionRecord", "onLocationChanged update begin", true);
                        LocationSample temp = createAndInsertRecord(currentRecord);
                        if (temp != null) {
                            lastRecord = temp;
                        }
                        lastLocationUploadTime = amapLocation.getTime();
                        // Resetting to -1110 starts a new window, so the next candidate is judged
                        // only against fixes after this save.
                        currentRecord.setAccuracy(-1110f);
                        uploadPendingData(userId, teamId, missionId);
                        FileLogger.log(this, "CompetitionRecord", "onLocationChanged update end", true);
                    }
                }
            }
        } else {
            FileLogger.log(this, "CompetitionRecord", "onLocationChanged check false", true);
            // Error reports are limited to one per two minutes. The code sent is -99 for a null
            // fix, the AMap error code when it is nonzero, and -100 for an error-free fix without
            // accuracy.
            if (System.currentTimeMillis() - lastReportTime >= LOCATION_INTERVAL_MS) {
                lastReportTime = System.currentTimeMillis();
                ApiRequests.postCompetitionCheatData(teamId, missionId,
                        amapLocation == null ? -99L : (amapLocation.getErrorCode() != 0 ? amapLocation.getErrorCode() : -100));
            }
        }
    }

    /**
     * 创建新的记录点
     */
    private LocationSample createAndInsertRecord(LocationSample record) {
        CompetitionCheatDataDao dao = DatabaseManager.getDaoSessionInstance(CompetitionCheatCheckService.this).getCompetitionCheatDataDao();
        // The copy gets status 0, marking it as not yet uploaded; uploadPendingData selects rows
        // by that status.
        LocationSample newRecord = new LocationSample();

        // 精度
        newRecord.setAccuracy(record.getAccuracy());
        newRecord.setLatitude(record.getLatitude());
        newRecord.setLongitude(record.getLongitude());
        // 时间戳
        newRecord.setTimeStamp(record.getTimeStamp());

        // 轨迹点状态
        newRecord.setStatus(0);

        newRecord.setPedometerCount(record.getPedometerCount());
        // 任务id、用户标识
        newRecord.setMissionId(missionId);
        // The uuid joins the user and team ids, so user 42 in team 7 gives 42_7; every query in
        // this service filters on it.
        newRecord.setUuid(userId + "_" + teamId);

        newRecord.setTeamId(teamId);

        // 只有一个点时，速度、距离都为0
        if (lastRecord == null) {
            // speed
            newRecord.setSpeed(0d);

            // steps
            newRecord.setSteps(stepSensorAvailable ? 0 : -1);

            // distance
            newRecord.setDistance(0d);

        } else {
            // 计算距离
            double distance = GeoDistanceUtils.computeDistanceAndBearingMyLocation(
                    record.getLatitude(), record.getLongitude(),
                    lastRecord.getLatitude(), lastRecord.getLongitude());

            // Timestamps are in milliseconds, so speed is distance times 1000 over the gap, in
            // distance units per second: 300 over 120000 ms gives 2.5.
            long duration = (record.getTimeStamp() - lastRecord.getTimeStamp());

            // distance
            newRecord.setDistance(distance);

            // speed
            newRecord.setSpeed((distance * 1000) / duration);

            // steps
            if (stepSensorAvailable) {
                // A reading lower than the previous one stores the raw reading instead of a
                // negative difference: 100 after 5000 stores 100.
                if (record.getPedometerCount() < lastRecord.getPedometerCount()) {
                    // 计步计数异常，不应当为负数
                    newRecord.setSteps((int) record.getPedometerCount().longValue());
                } else {
                    // In the normal case, 5240 after 5000 stores 240 steps for the interval.
                    newRecord.setSteps((int) (record.getPedometerCount() - lastRecord.getPedometerCount()));
                }
            } else {
                // -1 marks rows recorded without a hardware step counter.
                newRecord.setSteps(-1);
            }

        }

        long rowId = dao.insert(newRecord);

        // A failed insert returns null, and the caller then keeps its old lastRecord.
        if (rowId > 0) {
            return newRecord;
        } else
            return null;
    }

    private void uploadPendingData(long userId, int teamId, final int missionId) {
        CompetitionCheatDataDao dao = DatabaseManager.getDaoSessionInstance(CompetitionCheatCheckService.this).getCompetitionCheatDataDao();
        QueryBuilder<LocationSample> queryBuilder = dao.queryBuilder();

        // Sends every row still at status 0 for this user and team, oldest first;
        // CheatDataUploadCallback receives the same list and DAO.
        queryBuilder.where(CompetitionCheatDataDao.Properties.uuid.eq(userId + "_" + teamId),
                CompetitionCheatDataDao.Properties.status.eq(0)).orderAsc(
                CompetitionCheatDataDao.Properties.timeStamp);

        List<LocationSample> pendingList = queryBuilder.list();

        if (pendingList != null && pendingList.size() > 0) {
            ApiRequests.postCompetitionCheatData(teamId, missionId, pendingList,
                    new CheatDataUploadCallback(this, pendingList, dao));
        }
    }

    private void registerStepSensors() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        try {
            // Unregistering first prevents duplicate registrations when onStartCommand runs again.
            sensorManager.unregisterListener(this);
            if (miuiStepListener != null) {
                sensorManager.unregisterListener(miuiStepListener);
                miuiStepListener = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sensor type 1001 in preferences selects the hardware step counter; any other value sets
        // stepSensorAvailable to false, and rows then store -1 steps.
        if (PrefUtils.getPedometerSensorType(this) == 1001) {
            Sensor mStepCounter;
            // Passed as the maximum report latency in microseconds, which lets the system batch
            // step events for up to 10 seconds.
            int SensorDelay = 10000000;
            try {
                mStepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                sensorManager.registerListener(this, mStepCounter, SensorManager.SENSOR_DELAY_NORMAL, SensorDelay);
            } catch (Exception e) {
                // On failure, registers again at the fastest rate without a report latency.
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_FASTEST);
            }

            // On devices flagged by DeviceUtils, an accelerometer listener is added beside the
            // step counter.
            if (DeviceUtils.isMiUiNeedTwoSensor()) {
                miuiStepListener = new MiuiStepSensorListener(this);
                sensorManager.registerListener(miuiStepListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_FASTEST);
            }
        } else {
            stepSensorAvailable = false;
        }
    }

    private void unregisterStepSensors() {
        try {
            SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            sm.unregisterListener(this);
            if (miuiStepListener != null) {
                sm.unregisterListener(miuiStepListener);
                miuiStepListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启动amap定位
     */
    private void startAmapLocation() {
        // Tears down any previous client so that a second start does not leave two clients calling
        // this listener.
        if (locationClient != null) {
            // 停止上次的定位
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(false);
        // Asks for continuous fixes every 4000 ms, with mock locations and the location cache
        // turned off; the two-minute save rate comes from onLocationChanged, not from this
        // interval.
        option.setOnceLocation(false);

        option.setWifiActiveScan(false);

        option.setMockEnable(false);

        option.setInterval(4000);
        option.setLocationCacheEnable(false);
        option.setKillProcess(true);

        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
    }

    private void stopAmapLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void startGpsUpdates() {
        LocationManager mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        try {
            // Removes any earlier registration before requesting GPS updates every 2 seconds or 70
            // metres.
            mLocationManager.removeUpdates(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (mLocationManager != null && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2 * 1000, 70, this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopGpsUpdates() {
        LocationManager mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        try {
            mLocationManager.removeUpdates(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册锁屏/解锁广播
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            try {
                registerReceiver(screenReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反注册锁屏/解锁广播
     */
    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {

            try {
                // Before unregistering, the keep-live activity is finished when the running status
                // is 0 or 3, the same rule the screen-on branch below uses.
                if (PrefUtils.getRunningStatus(this) == 0
                        || PrefUtils.getRunningStatus(this) == 3) {
                    KeepLiveManager.getInstance().finishKeepLiveActivity();
                }
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            screenReceiver = null;
        }
    }

    // 屏幕状态变化的广播接收器
    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen off brings the app forward through KeepLiveManager; screen on finishes the
            // keep-live activity only when the running status is 0 or 3.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                KeepLiveManager.getInstance().setAppForeground(context);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

                // 解屏时，按跑步状态结束保活Activity
                if (PrefUtils.getRunningStatus(context) == 0
                        || PrefUtils.getRunningStatus(context) == 3) {
                    KeepLiveManager.getInstance().finishKeepLiveActivity();
                }
            }
        }

    }

    /**
     * Persisted through PrefUtils; steps is 0 while a session is active and INVALID_VALUE after a
     * rejection.
     */
    public static class CompetitionCacheEntry {
        public long userId;
        public int teamId;
        public int missionId;
        public long steps;
    }


}
