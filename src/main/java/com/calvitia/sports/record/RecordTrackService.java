/*
 * Records a run as a sticky foreground service: a one-second timer, location fixes from an AMap
 * client and step counter readings build a stored track, while commands arrive as intents and are
 * handed on as entities to entityListener. A status value, restored from shared preferences at
 * creation, picks the path: status 1 resumes recording, and status 2 reloads the unfinished track
 * without storing points. The filter and buffer methods decide whether a fix is stored at once or
 * held in the history or cache list, to be written later in a batch with pending step records.
 * Each stored point advances runningStats, rewrites the TRACK row with raw SQL and saves service
 * state as JSON. A killed service can then rebuild its duration from the track's total time plus
 * the seconds since that save.
 */
package com.calvitia.sports.record;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.RunningPedometerDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.TrackEvent;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.data.TrackSummary;
import com.calvitia.sports.entity.AIDLForRxJavaDataEntity;
import com.calvitia.sports.entity.ServiceTempData;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.helper.ProtectedService2;
import com.calvitia.sports.keeplive.RunScreenLockActivity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.receiver.NotificationReceiver;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.speech.SpeechHelper;
import com.calvitia.sports.speech.TtsResourceHelper;
import com.calvitia.sports.copywriting.Copywriting;
import com.calvitia.sports.copywriting.CopywritingFactory;
import com.calvitia.sports.copywriting.TimeCopywriting;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;
import com.calvitia.sports.utils.WaypointConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import de.greenrobot.dao.query.QueryBuilder;
import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecordTrackService extends ProtectedService2 {
    /**
     * Used by startForeground on the first notification and by notify and cancel after that, so
     * every update replaces the same ongoing notification.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Intents with this action carry a command in their extras. Any other intent, including the
     * null intent of a sticky restart, only sets up keep-alive and location.
     */
    public static final String RUNNING_CMD_ACTION = "com.calvitia.sports.running.cmd.broadcast";
    public static final long DEFAULT_INTERVAL_SECONDS = 4;
    /**
     * Preference key under which saveServiceState stores serviceTempData as JSON and
     * loadServiceState reads it back.
     */
    private static final String KEY_RUNNING_SERVICE_TEMP_DATA = "pref_running_record_service_info";

    /**
     * Holds fixes whose speed is above 12, in arrival order. flushLocations writes them as a batch
     * once there are six or more, and recordLocation drops them when more than 13 s pass since the
     * last received fix.
     */
    private final List<TrackPoint> historyLocations = new ArrayList<>();
    /**
     * Holds normal-speed fixes that arrive more than 13 s after the last stored point.
     * insertCacheLocations writes them as a batch once there are four or more.
     */
    private final List<TrackPoint> cacheLocations = new ArrayList<>();

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private Notification.Builder mNotiBuilder;

    private TrackPoint mLastLocation;
    /**
     * Last point written to the waypoint table. It is the start of each step-record time window
     * and the point distance is measured from, so it must move forward after every insert.
     */
    private TrackPoint mLastInsertedLocation;
    /**
     * Read from the "isFromScreenLock" extra on each start. notifyBackgroundCountdown sends its
     * countdown when it is true, even when distance is already above zero.
     */
    private boolean mFromScreenLock;

    private DaoSession daoSession;
    private TrackDao trackDao;
    Track track;
    private WaypointTempDao waypointTempDao;
    TrackSummary runningStats;
    Copywriting copywriter;
    /**
     * Wall-clock start of the current recording stretch. getDuration adds whole seconds since this
     * instant to mDurationBase.
     */
    private long serviceStartTime;//监听的开始时间
    /**
     * Track total time, in seconds, at the moment recording started or resumed.
     */
    private long mDurationBase;
    /**
     * Last step counter value that recordPedometer accepted. It is copied onto every stored
     * position, and isValidSensorEvent rejects a reading equal to it.
     */
    private long lastPedometerCount = 0;
    long duration = 0;//完整跑步时间的秒数
    /**
     * Instant of the last getDuration call. Leftover milliseconds below a second are carried into
     * the next call.
     */
    long startTickMillis = 0;
    /**
     * Whole seconds summed tick by tick. getDuration uses this only when the clock reads earlier
     * than serviceStartTime.
     */
    private long mAccumulatedDuration = 0;
    /**
     * Service status saved with the service state. Status 1 records and status 2 keeps an
     * unfinished track. Location fixes are considered only in these two states.
     */
    int mStatus = 0;
    int mTempStatus = -1;
    /**
     * Set the first time the 21.1 km milestone is announced, so it is spoken once per service
     * instance.
     */
    private boolean Marathon21km = false;
    private boolean Marathon42km = false;
    /**
     * Running type from the command intent. Types 1 and 11 get a distance countdown, and
     * RunningModes.isOutDoor decides whether the location client runs.
     */
    int mRunningType = 0;
    /**
     * Training target for this run. For types 1 and 11, the countdown is this value minus the
     * distance run.
     */
    double mTrainningExtra = 0;
    /**
     * The one-second timer from startTimer. onDestroy ends it.
     */
    private Subscription subscription = null;
    private ScreenStateReceiver screenReceiver = null;
    IWifiAutoCloseDelegate mWifiAutoClose = new wifiAutoCloseDelegateImpl();
    boolean hasStartWifi = false;
    /**
     * False until the first updateNotification calls startForeground. After that, updates go
     * through notify. stopForegroundNotification resets it.
     */
    private boolean isForegroundServiceStarted = false;
    /**
     * Persisted status, running type, training extra and start time. Never null after
     * loadServiceState, which initState calls before anything reads it.
     */
    private ServiceTempData serviceTempData;
    private Subscription mSensorSubscription;
    private Subscription mEntitySubscription;

    /**
     * Accepts a fix only when it has no error code, both coordinates are inside their ranges and
     * non-zero, and the accuracy is reported and above 1e-6. A fix at latitude or longitude
     * exactly 0 fails.
     */
    public static boolean isValidLocation(AMapLocation location) {
        return location != null && location.getErrorCode() == 0
                && Math.abs(location.getLatitude()) <= 90 && Math.abs(location.getLatitude()) > 0
                && Math.abs(location.getLongitude()) <= 180 && Math.abs(location.getLongitude()) > 0
                && location.hasAccuracy()
                && location.getAccuracy() > 1e-6F;
    }

    /**
     * Wraps the step sensor in a buffered Observable, so readings are queued rather than dropped.
     * Delivery is moved to the main thread, where the service state is read and changed.
     */
    private Observable<SensorEvent> sensorEventObservable(SensorManager sensorManager,
                                                          Sensor sensor, int samplingPeriodUs) {
        return Observable.create(new sensorEmitter(this, sensorManager, sensor, samplingPeriodUs),
                Emitter.BackpressureMode.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observable built from an entityEmitter for this service. It buffers entities and delivers
     * them on the main thread.
     */
    private Observable<AIDLForRxJavaDataEntity> entityObservable() {
        return Observable.create(new entityEmitter(this),
                Emitter.BackpressureMode.BUFFER).observeOn(AndroidSchedulers.mainThread());

    }

    private boolean handleEntity(AIDLForRxJavaDataEntity entity) {
        // Subscribes entityListener only when there is no live subscription, so repeated commands
        // do not attach it twice. The entity then goes through the manager, and its result is
        // returned.
        if (mEntitySubscription != null && !mEntitySubscription.isUnsubscribed()) {
        } else {
            mEntitySubscription = entityObservable().subscribe(entityListener);
        }
        return AIDLForRXJavaManager.getInstance().notifyListeners(entity);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        FileLogger.log(this, "RunningRecord", "RecordTrackServiceOnCreate", true);
        isForegroundServiceStarted = false;
        initState();
        // Speaks the plan's copy for target 0 through speakCopywriting, which also creates the
        // copywriter on first use.
        announce(false, 0.0F);
    }

    private void initState() {
        // The timer starts before state is restored, and the DAO must exist before the track
        // queries below.
        startTimer();
        initDao();
        startTickMillis = System.currentTimeMillis();
        FileLogger.log(this, "RunningRecord", "MSG_SERVICE_INIT", true);
        // Must come before the next lines, which read serviceTempData.
        loadServiceState();
        mStatus = serviceTempData.getServiceStatus();
        mRunningType = serviceTempData.getRunningType();
        mTrainningExtra = serviceTempData.getTrainningExtra();

        // Status 1 means the service was killed while recording. Recording resumes with the saved
        // start time, so time spent dead still counts.
        if (mStatus == 1) {
            mTempStatus = 0;
            doRecordContinue(true);
        } else if (mStatus == 2) {
            // Status 2 reloads the single unfinished track and its last point, but starts neither
            // location nor the sensor. Duration is frozen at the stored total time.
            QueryBuilder<Track> query = trackDao.queryBuilder()
                    .where(TrackDao.Properties.isFinished.eq(0));
            if (query != null) {
                if (query.count() == 1) {
                    track = query.unique();
                    applyTrackStats(track);
                    loadLastWaypoint();
                    serviceStartTime = serviceTempData.getServiceStartTime();
                    mDurationBase = duration = mAccumulatedDuration = track.getTotalTime();
                }
            }
        }
    }

    private void startTimer(){
        // The null check keeps a second timer from starting. Ticks start at once, repeat each
        // second, are dropped if the main thread falls behind, and run timerTickAction on the main
        // thread.
        if(subscription==null){
            subscription=Observable.interval(0,1, TimeUnit.SECONDS, Schedulers.computation())
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new timerTickAction(this));
        }
    }

    @Override
    protected int getServiceId() {
        return 123322;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        FileLogger.log(this, "RunningRecord", "onStartCommand", true);


        Log.e("TAG","intent: "+intent);
        // The no-command path also covers the null intent that START_STICKY delivers when the
        // system restarts the service. startLocationClient does nothing for indoor running types.
        if( intent == null || !RUNNING_CMD_ACTION.equals(intent.getAction())) {
            FileLogger.log(this, "RunningRecord", "HELPLOCATION START");
            applyNotiKeepMech();
            if(mWifiAutoClose.isUseful(getApplicationContext())) {
                hasStartWifi = true;
                mWifiAutoClose.initOnServiceStarted(getApplicationContext());
            }
            startLocationClient();
        } else {
            // Missing extras fall back to status 0, sub-status -1, running type 0 and training
            // extra 0.
            AIDLForRxJavaDataEntity entity = new AIDLForRxJavaDataEntity();
            entity.iStatus = intent.getIntExtra("running_status", 0);
            entity.iSubStatus = intent.getIntExtra("running_substatus", -1);
            entity.extraData = intent.getStringExtra("running_extra");
            entity.iRunningType = intent.getIntExtra("running_type", 0);
            entity.fTraingExtra = intent.getDoubleExtra("trainning_extra", 0);

            // Only a status 1 command sets up the keep-alive notification and the Wi-Fi helper.
            // Other commands go straight to handleEntity.
            if(entity.iStatus == 1) {
                applyNotiKeepMech();
                if(mWifiAutoClose.isUseful(getApplicationContext())) {
                    hasStartWifi = true;
                    mWifiAutoClose.initOnServiceStarted(getApplicationContext());
                }
            }
            handleEntity(entity);
            // The running type from every command is written to preferences, whether or not it
            // starts a run.
            PrefUtils.setRunningType(getApplication(),  entity.iRunningType);
        }

        if(intent != null) {
            mFromScreenLock = intent.getBooleanExtra("isFromScreenLock", false);
        }
        // Defers postStartAction until after this call returns. The Handler binds to the main
        // looper, on which onStartCommand runs.
        new Handler().post(new postStartAction(this));
        // Asks the system to recreate the service after it is killed. onCreate then restores state
        // from preferences.
        return START_STICKY;
    }

    final void notifyBackgroundCountdown() {
        // Only for running types 1 and 11, and only before any distance is recorded or when
        // started from the lock screen. For example, with a target of 5000 and distance 0 the
        // countdown is 5000.
        if((mRunningType == 1 || mRunningType == 11)
                && (runningStats == null ||  runningStats.getDistance() <= 0 || mFromScreenLock == true) ){
                Intent intent = new Intent("com.calvitia.sports.location_in_background");
                Log.e("TAG","mTrainningExtra: "+mTrainningExtra);
                intent.putExtra("distance_countdown", mTrainningExtra - runningStats.getDistance());
                sendBroadcast(intent);
                // Passing -1 leaves the locationType extra out of the follow-up broadcast, and a
                // null point adds no location extra.
                broadcastLocation(null, -1);
        }
    }

    @Override
    public void onDestroy() {
        FileLogger.log(this, "RunningRecord", "onDestroy", true);
        // Teardown order: keep-alive, screen receiver and location first, so no new fixes arrive
        // while state is saved and lists are cleared.
        unApplyNotiKeepMech();
        unregisterScreenReceiver();

        stopLocationUpdates();

        // State is saved only while recording. A restart then finds status 1 and resumes through
        // initState.
        if (mStatus == 1){
            saveServiceState();
        }
        historyLocations.clear();
        cacheLocations.clear();
        unregisterSensorListener();
        if(daoSession != null) {
            // Empties the DAO session's cached entities, because the service no longer holds on to
            // them.
            daoSession.clear();
        }
        stopForegroundNotification();
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        if(mEntitySubscription!=null&&!mEntitySubscription.isUnsubscribed()){
            mEntitySubscription.unsubscribe();
        }
        // The base class is torn down last, after every subscription is released.
        super.onDestroy();

    }


    @Override
    protected String getHelperServiceClassName() {
        return "com.calvitia.sports.record.LocationHelperService";
    }

    /**
     * Passed to the location client in startLocationClient, each time it starts.
     */
    AMapLocationListener mLocationListener = new locationListenerImpl(this);

    /**
     * Two fixes count as the same when both latitude and longitude differ by at most
     * SAME_LOCATION_DELTA degrees. A null on either side never matches, so the first fix is never
     * a duplicate.
     */
    private boolean isSameLocation(AMapLocation location, TrackPoint lastLocaton){
        if(location != null && lastLocaton != null) {
            double dLa = Math.abs(location.getLatitude() - lastLocaton.getLatitude());
            double dLo = Math.abs(location.getLongitude() - lastLocaton.getLongitude());
            return dLa <= RunningModes.SAME_LOCATION_DELTA && dLo <= RunningModes.SAME_LOCATION_DELTA;
        } else {
            return false;
        }
    }

    boolean isLocationAcceptable(AMapLocation aMapLocation){
        FileLogger.log(this, "RunningRecord", "onLocationChanged", true);
        FileLogger.log(this, "RunningRecord", "onLocationChanged RunningStatus="+mStatus, true);
        boolean acceptability = false;
        // Fixes are judged only in status 1 or 2. In any other status the result is false and only
        // the null check is logged.
        if(aMapLocation != null && (mStatus == 1 || mStatus == 2)) {
            // Error code 4 is tested before isValidLocation only to log it apart. isValidLocation
            // would reject any non-zero code as well.
            if (aMapLocation.getErrorCode() == 4) {
                FileLogger.log(this, "RunningRecord", "ErrorCode == 4 ", true);
                acceptability = false;
            } else if(!isValidLocation(aMapLocation)) {
                FileLogger.log(this, "RunningRecord", "not valid location", true);
                acceptability = false;
            } else if(aMapLocation.getAccuracy() > 70) {
                FileLogger.log(this, "RunningRecord", "not valid accuracy=" + aMapLocation.getAccuracy(), true);
                FileLogger.log(this, "RunningRecord", "not valid getGpsProvider=" + aMapLocation.getProvider() + "\n", true);
                FileLogger.log(this, "RunningRecord", "not valid getLocationType=" + aMapLocation.getLocationType() + "\n", true);
                acceptability = false;
            } else {
                FileLogger.log(this, "RunningRecord", "getGpsProvider="+aMapLocation.getProvider()+"\n", true);
                FileLogger.log(this, "RunningRecord", "getAccuracy="+ aMapLocation.getAccuracy()+"\n", true);
                FileLogger.log(this, "RunningRecord", "getLatitude="+ aMapLocation.getLatitude()+"\n", true);
                FileLogger.log(this, "RunningRecord", "getLongitude="+ aMapLocation.getLongitude()+"\n", true);
                FileLogger.log(this, "RunningRecord", "getSpeed="+ aMapLocation.getSpeed()+"\n", true);
                FileLogger.log(this, "RunningRecord", "getLocationType="+aMapLocation.getLocationType()+"\n", true);
                acceptability = true;
            }
        } else {
            FileLogger.log(this, "RunningRecord", "aMapLocation="+(aMapLocation==null?"null":"not null"), true);
        }
        return acceptability;
    }

    /**
     * True only when the fix differs from both the last stored point and the last received fix.
     * The two tests log different reasons.
     */
    boolean isNotDuplicateLocation(AMapLocation location){
        boolean isdistinct = false;
        if (isSameLocation(location, mLastInsertedLocation)) {
            FileLogger.log(this, "RunningRecord", "same latitude && same longitude with last insert", true);
        } else if(isSameLocation(location, mLastLocation)) {
            FileLogger.log(this, "RunningRecord", "same latitude && same longitude with last get", true);
        } else {
            isdistinct = true;
        }
        return isdistinct;
    }

    boolean passesFirstAccuracy(AMapLocation location){
        // The limit applies only while recording and only before the first point is stored. After
        // that, or outside status 1, every fix passes.
        boolean passes = true;
        if(mStatus == 1) {
            if (mLastInsertedLocation != null) {
                FileLogger.log(this, "RunningRecord", "getLastLocationTime=" + mLastInsertedLocation.getTime() + "\n", true);
            }
            // The limit loosens as the run goes on. At duration 12 s it is 35, so a fix with
            // accuracy 38 fails, while at 20 s the limit is 40 and it passes.
            float acc = getAccuracyLimit();
            if ((mLastInsertedLocation == null) && location.getAccuracy() > acc) {
                FileLogger.log(this, "RunningRecord", "over first accuracy limit,current limit is:" + acc, true);
                passes = false;
            }
        }
        return passes;
    }

    /**
     * 0:return
     * 1:insert with over
     * 2:insert with nothing
     */
    int recordLocation(TrackPoint trackPoint) {
        // Result 1 is the default, for a normal-speed fix or any fix while not recording, and lets
        // it go on to storage. A normal-speed fix does not update mLastLocation here.
        // processCacheLocation does that.
        int insertWithOver = 1;
        // Points are stamped with the time they arrive, not the fix time, so every 13 s window
        // below is measured in wall-clock time.
        trackPoint.setTime(System.currentTimeMillis());
        FileLogger.log(this, "RunningRecord", "getLocationTime="+trackPoint.getTime()+"\n", true);
        trackPoint.setTotalTime(duration);
        if(mStatus == 1) {
            // A reported speed above 12 is used as it is. Otherwise speed is recomputed as
            // distance to the last fix per second. For example, 40 over 4000 ms gives 10, which is
            // normal, while 100 over 4000 ms gives 25, which is too fast.
            double speed = trackPoint.getSpeed();
            if (speed <= 12 && mLastLocation != null) {
                long timeInterval = trackPoint.getTime() - mLastLocation.getTime();
                if (timeInterval == 0) {
                    // Two fixes within the same millisecond would divide by zero, so the interval
                    // is raised to 1 ms.
                    timeInterval = 1;
                }
                double distance = GeoDistanceUtils.distanceTo(trackPoint, mLastLocation);
                speed = distance * 1000 / timeInterval;
            }
            if (speed > 12) {
                // After a gap of more than 13 s, the old too-fast fixes are discarded and the
                // history restarts from this one. Result 0 stops the fix from being stored now.
                if (mLastLocation != null && (trackPoint.getTime() - mLastLocation.getTime()) > 13000) {
                    mLastLocation = trackPoint;
                    FileLogger.log(this, "RunningRecord", "add to history with speed limit and old discard", true);
                    historyLocations.clear();
                    historyLocations.add(trackPoint);
                    insertWithOver = 0;
                } else {
                    mLastLocation = trackPoint;
                    FileLogger.log(this, "RunningRecord", "add to history with speed limit", true);
                    historyLocations.add(trackPoint);
                    insertWithOver = 2;
                }
            } else {
                FileLogger.log(this, "RunningRecord", "normal location with speed", true);
            }
        } else {
            // Outside recording, the fix is marked with accuracy -1110. flushLocations then
            // broadcasts it without storing it.
            mLastLocation = trackPoint;
            trackPoint.setAccuracy(-1110f);
        }
        return insertWithOver;
    }

    /**
     * @return 需继续处理的位置点，无则为null
     */
    TrackPoint flushLocations(TrackPoint trackPoint, int isInsertWithOrNothing){
        // Only status 1 stores anything. In any other status the fix is broadcast with
        // locationType 1, and null means there is nothing more to do.
        if (mStatus == 1) {
            // Six or more too-fast fixes are taken as real movement and written, with the pending
            // step records from the last stored point up to the first of them.
            if (historyLocations.size() >= 6) {
                //insert history nodes
                insertBatchNodes(mLastInsertedLocation != null ? mLastInsertedLocation.getTime() : track.getStartTime(),
                        historyLocations.get(0).getTime(), track.getTrackId(), mLastInsertedLocation != null ? mLastInsertedLocation : mLastLocation, historyLocations);
                historyLocations.clear();
                FileLogger.log(this, "RunningRecord", "insertBatchNodes for history locations", true);
            }
            // Code 1 hands the fix on and drops any history. Codes 0 and 2 keep the history but
            // clear the cache and stop. For example, code 2 with five history fixes writes nothing
            // and returns null.
            if (isInsertWithOrNothing == 1) {
                FileLogger.log(this, "RunningRecord", "clear history locations", true);
                historyLocations.clear();
            } else {
                cacheLocations.clear();
                FileLogger.log(this, "RunningRecord", "clear cache locations and calculate over", true);
                return null;
            }
        } else {
            broadcastLocation(trackPoint, 1);
            return null;
        }
        return trackPoint;
    }

    void processCacheLocation(TrackPoint trackPoint) {
        // Windows start at the last stored point, or at the track start when none exists. Times
        // are arrival times set in recordLocation.
        long fisrtTime = mLastInsertedLocation != null ? mLastInsertedLocation.getTime() : track.getStartTime();
        // For example, with the last stored point at t=0, a fix at 10 s is stored directly. A fix
        // at 20 s, with the last received at 12 s, is cached. A fix at 30 s resets the cache to
        // hold just itself.
        if (trackPoint.getTime() - fisrtTime <= 13000) {
            mLastLocation = trackPoint;
            insertLocation(trackPoint);
            cacheLocations.clear();
            FileLogger.log(this, "RunningRecord", "normal insert witch over", true);
        } else if(trackPoint.getTime() - (mLastLocation != null ? mLastLocation.getTime() : track.getStartTime()) <= 13000){
            mLastLocation = trackPoint;
            cacheLocations.add(trackPoint);
            FileLogger.log(this, "RunningRecord", "add 2 cache location", true);
        } else {
            mLastLocation = trackPoint;
            cacheLocations.clear();
            cacheLocations.add(trackPoint);
            FileLogger.log(this, "RunningRecord", "clear cache and add new location cache locations", true);
        }
    }

    final void insertCacheLocations(){
        // Four or more cached fixes are written with the step records from the last stored point
        // up to the first cached fix.
        if (cacheLocations.size() >= 4) {
            insertBatchNodes(mLastInsertedLocation != null ? mLastInsertedLocation.getTime() : track.getStartTime(),
                    cacheLocations.get(0).getTime(), track.getTrackId(), mLastInsertedLocation != null ? mLastInsertedLocation : mLastLocation, cacheLocations);
            cacheLocations.clear();
            FileLogger.log(this, "RunningRecord", "insert with cache location 2 db", true);
        }
    }
    private synchronized void insertBatchNodes(long fistTime, long lasttime, long trackId, TrackPoint lastLocaton, List<TrackPoint> wayList) {
        // First turns the pending step records in the window into step points that carry the given
        // last position. Then it stores each fix in wayList. Any exception stops the batch and is
        // logged, and points already written stay.
        try {
            List<TrackEvent> pedometerEvents = queryPedometerRecords(fistTime, lasttime, trackId);

            List<TrackPoint> trackPoints = convertPedometerRecords(pedometerEvents, lastLocaton);

            if (trackPoints != null && trackPoints.size() > 0) {
                TrackPoint lastPoint = null;
                // A stored point can serve as the step base only when it is a step point (type 1)
                // whose accuracy is not -1. doRecordContinue sets -1 on resume, so steps counted
                // while paused add no distance.
                if (mLastInsertedLocation != null && mLastInsertedLocation.getType() != null
                        && mLastInsertedLocation.getType() == 1
                        && mLastInsertedLocation.getAccuracy() != -1) {
                    lastPoint = mLastInsertedLocation;
                }

                for (TrackPoint trackPoint : trackPoints) {
                    // With no base, the first step point is stored at the current distance without
                    // any calculation and becomes the base for the next one.
                    if (lastPoint == null) {
                        trackPoint.setDistance((float) runningStats.getDistance());
                        daoSession.insertOrReplace(trackPoint);
                        lastPoint = trackPoint;
                        mLastInsertedLocation = lastPoint;
                        continue;
                    } else {
                        runningStats.setTotalTime(lastPoint.getTotalTime());
                        // Distance grows by the step difference from the previous step point. For
                        // example, a base at 1000 steps and records at 1040 and 1080 give two
                        // calculations, for 40 steps each.
                        TrackCalculator.servicecalculationPedometers(
                                lastPoint.getPedometerCount(),
                                trackPoint.getPedometerCount(), runningStats);
                        trackPoint.setDistance((float) runningStats.getDistance());
                        daoSession.insertOrReplace(trackPoint);
                        mLastInsertedLocation = trackPoint;
                        lastPoint = trackPoint;
                        saveTrackStats();
                        broadcastLocation(trackPoint, 0);
                    }
                }
                // Marking the records as status 1 keeps queryPedometerRecords from returning them
                // again in a later window.
                markRecordsUploaded(pedometerEvents);
            }

            if (wayList != null && wayList.size() > 0) {
                for (TrackPoint trackPoint : wayList) {
                    runningStats.setTotalTime(trackPoint.getTotalTime());//更新总时间
                    // Each fix advances distance from the last stored point, then becomes that
                    // point, so the next fix measures from it.
                    TrackCalculator.servicecalculationWaypoints(mLastInsertedLocation, trackPoint, runningStats);
                    trackPoint.setDistance((float) runningStats.getDistance());//设置距离
                    // Fixes carry the latest accepted step count, not a count from a step record.
                    trackPoint.setPedometerCount(lastPedometerCount);
                    daoSession.insert(trackPoint);
                    mLastInsertedLocation = trackPoint;
                    saveTrackStats();
                    broadcastLocation(trackPoint, 0);
                }
            }
        } catch (Exception e) {
            FileLogger.log(this, "RunningRecord", "insertBatchNodes exception:" + e.getMessage(), true);
        }
    }

    private synchronized void insertLocation(TrackPoint trackPoint) {
        // A null point is ignored. Otherwise the fix is stored and stats updated as in the second
        // phase of insertBatchNodes.
        if (trackPoint != null) {
            runningStats.setTotalTime(trackPoint.getTotalTime());
            TrackCalculator.servicecalculationWaypoints(mLastInsertedLocation, trackPoint, runningStats);
            trackPoint.setDistance((float) runningStats.getDistance());//设置距离
            trackPoint.setPedometerCount(lastPedometerCount);
            daoSession.insert(trackPoint);
            mLastInsertedLocation = trackPoint;
            broadcastLocation(trackPoint, 0);
            saveTrackStats();
        }
    }

    private synchronized void insertPedometerBatch(long fistTime, long lasttime, long trackId, TrackPoint lastLocaton) {
        // Used when pausing. It needs more than one step point before converting them, and saves
        // the stats once after the loop rather than per point.
        List<TrackEvent> pedometerEvents = queryPedometerRecords(fistTime, lasttime, trackId);

        List<TrackPoint> trackPoints = convertPedometerRecords(pedometerEvents, lastLocaton);

        if (trackPoints != null && trackPoints.size() > 1) {
            TrackPoint lastPoint = null;
            if (mLastInsertedLocation != null && mLastInsertedLocation.getType() != null
                    && mLastInsertedLocation.getType() == 1
                    && mLastInsertedLocation.getAccuracy() != -1) {
                lastPoint = mLastInsertedLocation;
            }

            for (TrackPoint trackPoint : trackPoints) {
                if (lastPoint == null) {
                    trackPoint.setDistance((float) runningStats.getDistance());
                    daoSession.insertOrReplace(trackPoint);
                    lastPoint = trackPoint;
                    mLastInsertedLocation = lastPoint;
                    continue;
                } else {
                    runningStats.setTotalTime(lastPoint.getTotalTime());
                    TrackCalculator.servicecalculationPedometers(
                            lastPoint.getPedometerCount(),
                            trackPoint.getPedometerCount(), runningStats);
                    trackPoint.setDistance((float) runningStats.getDistance());
                    daoSession.insertOrReplace(trackPoint);
                    mLastInsertedLocation = trackPoint;
                    lastPoint = trackPoint;
                }
            }
            //保存统计信息
            saveTrackStats();

        }

        markRecordsUploaded(pedometerEvents);

        // With a known last position, a pause point is stored at that position and time with the
        // current distance. saveRunningOverResult(false) then writes the average speed, pace and
        // end time, and leaves the track unfinished.
        if (lastLocaton != null) {
            TrackPoint trackPoint = new TrackPoint();
            trackPoint.setTrackId(runningStats.getTrackId());
            trackPoint.setDistance((float) runningStats.getDistance());
            trackPoint.setSpeed(lastLocaton.getSpeed());
            trackPoint.setType(lastLocaton.getType());
            trackPoint.setLatitude(lastLocaton.getLatitude());
            trackPoint.setLongitude(lastLocaton.getLongitude());
            trackPoint.setAltitude(lastLocaton.getAltitude());
            // Accuracy -1110 is the value recordLocation gives fixes received while not recording.
            trackPoint.setAccuracy(-1110f);
            trackPoint.setPedometerCount(lastLocaton.getPedometerCount());
            trackPoint.setTotalTime(lastLocaton.getTotalTime());
            trackPoint.setTime(lastLocaton.getTime());
            // The step count stored is lastPedometerCount, which replaces the value copied from
            // lastLocaton just above.
            trackPoint.setPedometerCount(lastPedometerCount);
            daoSession.insert(trackPoint);
            broadcastLocation(trackPoint, 0);
            saveRunningOverResult(false);
        } else {
            // Without any position, only the total time is written to the track.
            updateTrackTime();
        }
    }

    private List<TrackEvent> queryPedometerRecords(long firstLocTime, long lastLocTime, long trackId) {
        // Gets its own DAO session from DatabaseManager rather than using the field.
        DaoSession daoSession = DatabaseManager.getDaoSessionInstance(this.getApplicationContext());
        RunningPedometerDao pedometerDao = daoSession.getRunningPedometerDao();
        List<TrackEvent> list = null;
        QueryBuilder<TrackEvent> query = null;
        try {
            query = pedometerDao.queryBuilder();
            // Keeps records of this track whose time falls in the window, both ends included as in
            // SQL BETWEEN, and that are still status 0. They are ordered by the run's seconds.
            query.where(RunningPedometerDao.Properties.trackId.eq(trackId),
                    RunningPedometerDao.Properties.timeStamp.between(firstLocTime, lastLocTime),
                    RunningPedometerDao.Properties.status.eq(0)).orderAsc(RunningPedometerDao.Properties.totalSeconds);

            // Returns null when nothing matches or the query throws. Every caller checks for null
            // or empty.
            if(query.count() > 0){
                list = query.list();
            }

        } catch (Exception e) {

        }
        return list;
    }

    private List<TrackPoint> convertPedometerRecords(List<TrackEvent> trackEvents, TrackPoint lastLocaton) {
        List<TrackPoint> trackPoints = null;
        if (trackEvents != null && trackEvents.size() > 0) {
            trackPoints = new ArrayList<>();
            for (TrackEvent trackEvent : trackEvents) {
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.setTotalTime(trackEvent.getTotalSeconds());
                trackPoint.setTrackId(trackEvent.getTrackId());
                trackPoint.setPedometerCount(trackEvent.getPedometerCount());
                trackPoint.setTime(trackEvent.getTimeStamp());
                // Step records have no position, so each one takes the last known position. With
                // no such point, the coordinates are 0 and the accuracy is the -1110 marker.
                trackPoint.setAccuracy(lastLocaton == null ? -1110f : lastLocaton.getAccuracy());
                trackPoint.setAltitude(lastLocaton == null ? 0 : lastLocaton.getAltitude());
                trackPoint.setLatitude(lastLocaton == null ? 0 : lastLocaton.getLatitude());
                trackPoint.setLongitude(lastLocaton == null ? 0 : lastLocaton.getLongitude());
                trackPoint.setSpeed(lastLocaton == null ? 0 : lastLocaton.getSpeed());
                // Each point keeps the type of its record. recordPedometer stores type 1, which
                // the base check in insertBatchNodes looks for.
                trackPoint.setType((long) trackEvent.getType());
                trackPoints.add(trackPoint);
            }
        }
        return trackPoints;
    }

    private void markRecordsUploaded(List<TrackEvent> trackEvents) {
        if (trackEvents != null && trackEvents.size() > 0) {
            DaoSession daoSession = DatabaseManager.getDaoSessionInstance(this.getApplicationContext());
            RunningPedometerDao pedometerDao = daoSession.getRunningPedometerDao();
            for (TrackEvent trackEvent : trackEvents) {
                // Status 1 marks a record as turned into a point, so later windows skip it.
                trackEvent.setStatus(1);
                pedometerDao.update(trackEvent);
            }
        }
    }

    private void initDao(){
        // Clears any entities cached by the previous session before it is replaced.
        if(daoSession != null){
            daoSession.clear();
        }
        daoSession = DatabaseManager.getDaoSessionInstance(this);
        waypointTempDao = daoSession.getWaypointTempDao();
        trackDao = daoSession.getTrackDao();
    }

    private void createTrack(AIDLForRxJavaDataEntity entity) {
        this.track = new Track();
        // The new track gets a random string id, the current start time, zeroed stats, a pace of
        // 3600 and temp1 set to 4.
        track.setId(UUID.randomUUID().toString());
        track.setStartTime(System.currentTimeMillis());
        track.setIsFinished(false);
        track.setTotalTime(0L);
        track.setDistance(0F);
        track.setSpeedPace(3600L);
        track.setTotalUp(0.0);
        track.setTotalDown(0.0);
        track.setMaxAvgSpeed(0.0F);
        track.setMinAvgSpeed(0.0F);
        track.setAvgSpeed(0.0F);
        track.setHighAltitude(0.0);
        track.setLowAltitude(0.0);
        track.setTemp1(4L);
        // A null entity comes from doRecordContinue when no unfinished track exists. In that case
        // the user id comes from UserManager2 and all ranking fields are zero.
        if(entity == null) {
            track.setUserId(UserManager2.getUserId());
            track.setWeather("0");
            track.setRankDistance(0F);
            track.setRunningMode(0);
            track.setRunningModeSetting(0.0);
        } else {
            track.setRunningMode(entity.iRunningType);
            track.setRunningModeSetting(entity.fTraingExtra);
            PersonMarathonData personMarathonData = null;
            try{
                // extraData is first read as JSON describing a ranked activity. Its activity id is
                // stored in the weather field, and saveTrackStats later reads that field back as a
                // number.
                personMarathonData = JSON.parseObject(entity.extraData, PersonMarathonData.class);
            } catch (Exception e) {

            }
            if(personMarathonData != null) {
                track.setWeather(String.valueOf(personMarathonData.getUserItem().getActivityId()));
                track.setRankDistance((float)personMarathonData.getUserItem().getDistance());
                track.setUserId(personMarathonData.getUserItem().getUid());
            } else {
                long extaData = 0;
                try{
                    // If the JSON parse gives nothing, extraData is read as a plain user id. If
                    // that fails too, the user id is 0.
                    extaData = Long.valueOf(entity.extraData);
                    track.setUserId(extaData);
                } catch (Exception e) {
                    track.setUserId(0L);
                }
                track.setWeather("0");
                track.setRankDistance(0F);
            }
        }

        // The row id returned by the insert becomes trackId. Every later query, step record and
        // raw SQL update keys on it.
        long trackId = trackDao.insert(track);
        track.setTrackId(trackId);
    }


    private void applyTrackStats(Track track) {
        if (track != null) {
            // runningStats is created once and then overwritten from each loaded or new track.
            if(runningStats ==null) {
                runningStats = new TrackSummary();
            }
            runningStats.setTrackId(track.getTrackId());
            runningStats.setDistance(track.getDistance());
            runningStats.setSpeedPace(track.getSpeedPace());
            runningStats.setTotalUp(track.getTotalUp());
            runningStats.setTotalDown(track.getTotalDown());
            runningStats.setMaxSpeed(track.getMaxAvgSpeed());
            runningStats.setMinSpeed(track.getMinAvgSpeed());
            runningStats.setAvgSpeed(track.getAvgSpeed());
            runningStats.setHighAltitude(track.getHighAltitude());
            runningStats.setLowAltitude(track.getLowAltitude());
            // Whole kilometres already run. For example, 3450 gives 3, so checkKilometerMilestone
            // next announces at 4000.
            runningStats.setCurrentKilometers((long) (runningStats.getDistance() / 1000));
        }
    }

    private void loadLastWaypoint() {
        // Takes the newest waypoint row without filtering by track. doRecordNew empties the table
        // before a new track, so that row belongs to the current one.
        QueryBuilder<TrackPoint> query = waypointTempDao.queryBuilder()
                .orderDesc(WaypointTempDao.Properties.id).limit(1);
        if (query.count() == 0) {
            // With no stored points, both the last stored and the last received point are reset.
            mLastInsertedLocation = mLastLocation = null;
        } else {
            mLastInsertedLocation = mLastLocation
                    = (TrackPoint) query.list().get(0);
        }
    }

    private void startLocationClient() {
        // Indoor running types never start location updates.
        if(RunningModes.isOutDoor(mRunningType)){
            // Stops any running updates before new options are set. The client itself is created
            // once and reused.
            stopLocationUpdates();
            if(mlocationClient == null) {
                mlocationClient = new AMapLocationClient(getApplicationContext());
            }
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(false);//不是一次定位
            mLocationOption.setLocationCacheEnable(false);//禁止缓存
            // The client reports fixes every 4 s and does not reuse cached fixes.
            mLocationOption.setInterval(4000L);
            mLocationOption.setNeedAddress(false);//不要求带有中文地址的结果
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.setLocationListener(mLocationListener);
            mlocationClient.startLocation();
        }
    }

    void stopLocationUpdates(){
        if(mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }
    final long getDuration() {
        // A zero start time is taken from the saved state, which covers calls made before any
        // start or resume set it.
        if (serviceStartTime == 0) {
            serviceStartTime = serviceTempData.getServiceStartTime();
        }
        long now = System.currentTimeMillis();
        if (mStatus == 1) {
            // The elapsed time is added in whole seconds, and the rest is carried forward by
            // moving now back. For example, a last tick at 1000 and now 3700 add 2 s and store
            // 3000.
            long elapsed = Math.abs(now - startTickMillis);
            mAccumulatedDuration += elapsed / 1000;
            // What is left below a second counts at the next call.
            now -= Long.signum(now - startTickMillis) * (elapsed % 1000);
            // Normally duration is the base plus whole seconds since the start. The tick-by-tick
            // sum is used only if the clock reads earlier than the start.
            if(System.currentTimeMillis() > serviceStartTime) {
                duration = mDurationBase + (System.currentTimeMillis() - serviceStartTime) / 1000;
            } else {
                duration = mAccumulatedDuration;
            }
        }
        // This runs in every status, so time spent paused is never carried into the next recording
        // tick.
        startTickMillis = now;
        return duration;
    }

    void doRecordNew(AIDLForRxJavaDataEntity entity){
        FileLogger.log(this, "RunningRecord", "doRecordNew", true);
        // Setup order for a new run: the DAO first, then any leftover unfinished tracks are
        // closed, so the queries below find only the new one.
        initDao();
        QueryBuilder<Track> queryBuilder = trackDao.queryBuilder();
        queryBuilder.where(TrackDao.Properties.isFinished.eq(0));
        try {
            // Empties the waypoint table for the new track. Failures here are ignored and do not
            // stop the new track.
            waypointTempDao.deleteAll();
            List<Track> preRecordTracks = queryBuilder.list();
            if (preRecordTracks != null && preRecordTracks.size() > 0) {
                FileLogger.log(this, "RunningRecord", "delete track", true);
                for (Track preTrack : preRecordTracks) {
                    if (preTrack != null) {
                        preTrack.setIsFinished(true);
                        trackDao.update(preTrack);
                    }
                }
            }
        } catch(Exception e) {
        }

        createTrack(entity);
        applyTrackStats(track);
        // The table was just emptied, so both last-point fields become null and the first fix is
        // judged by the first-fix accuracy limit.
        loadLastWaypoint();
        // reset duration
        serviceStartTime = System.currentTimeMillis();
        FileLogger.log(this, "RunningRecord", "doRecordNew startTime="+serviceStartTime);
        serviceTempData.setServiceStartTime(serviceStartTime);
        // A new track has total time 0, so duration restarts at 0.
        duration = mDurationBase = mAccumulatedDuration = track.getTotalTime();

        // State is saved before the listeners start, so a kill right after this still finds the
        // new start time.
        saveServiceState();
        registerScreenReceiver();
        startLocationClient();
        registerSensorListener();
        updateNotification();
    }

    void doRecordPause(int from){
        FileLogger.log(this, "RunningRecord", "doRecordPause", true);
        // Source 3 only reloads the unfinished track, its last point and the duration, much as
        // initState does for status 2. Nothing is stored.
        if(from == 3) {
            QueryBuilder<Track> queryBuilder = trackDao.queryBuilder();
            queryBuilder.where(TrackDao.Properties.isFinished.eq(0));
            if(queryBuilder.count() == 1) {
                track = queryBuilder.unique();
                applyTrackStats(track);
                loadLastWaypoint();
                serviceStartTime = serviceTempData.getServiceStartTime();
                duration = mDurationBase = mAccumulatedDuration = track.getTotalTime();
            }
        } else {
            // Other sources save state, store pending steps and a pause point, and drop buffered
            // fixes so they are not written after the pause.
            saveServiceState();

            insertPedometerBatch(mLastInsertedLocation != null ? mLastInsertedLocation.getTime() : track.getStartTime(),
                    System.currentTimeMillis(), track.getTrackId(), mLastInsertedLocation != null ? mLastInsertedLocation : mLastLocation);
            historyLocations.clear();
            cacheLocations.clear();
        }
        // Step readings stop on every pause. Location updates keep running, and while the status
        // is not 1 fixes are only broadcast.
        unregisterSensorListener();
    }

    void doRecordContinue(boolean isSysRestart) {
        FileLogger.log(this, "RunningRecord", "doRecordContinue", true);
        QueryBuilder<Track> queryBuilder = trackDao.queryBuilder();
        queryBuilder.where(TrackDao.Properties.isFinished.eq(0));
        // With no unfinished track, a default one is created and the state saved. With exactly
        // one, it is reloaded.
        if (queryBuilder.count() == 0) {
            createTrack(null);
            applyTrackStats(track);
            loadLastWaypoint();
            saveServiceState();
        } else if (queryBuilder.count() == 1) {
            track = queryBuilder.unique();
            applyTrackStats(track);
            loadLastWaypoint();
        }

        // After a system restart the saved start time is kept, so the time the service was dead
        // counts toward the run.
        if (isSysRestart) {
            FileLogger.log(this, "RunningRecord", "isSysRestart is true", true);
            serviceStartTime = serviceTempData.getServiceStartTime();
            updateNotification();
        } else {
            // Accuracy -1 stops insertBatchNodes from using this point as a step base, so steps
            // counted while paused add no distance. Only a step point (type 1) can be a base; a
            // position keeps its -1110 pause marker, so the jump to the first fix adds nothing.
            if(mLastInsertedLocation != null && mLastInsertedLocation.getType() != null
                    && mLastInsertedLocation.getType() == 1) {
                mLastInsertedLocation.setAccuracy(-1.0F);
            }
            FileLogger.log(this, "RunningRecord", "isSysRestart is false", true);
            // A user resume starts a new recording stretch from now, so paused time is not
            // counted.
            serviceStartTime = System.currentTimeMillis();
            serviceTempData.setServiceStartTime(serviceStartTime);
            saveServiceState();
        }
        // saveTrackStats writes the total time and resets the saved start time together. For
        // example, 600 s saved 30 s before a restart gives 630.
        mDurationBase = track.getTotalTime();
        mAccumulatedDuration = duration = mDurationBase + (System.currentTimeMillis() - serviceStartTime) / 1000;
        FileLogger.log(this, "RunningRecord", "doRecordContine mDurationresult=" + duration);

        registerScreenReceiver();
        startLocationClient();
        registerSensorListener();
    }

    final void stopRecording() {
        // Foreground, listeners and receivers stop first, so no fix or step can arrive while the
        // track is being closed.
        stopForegroundNotification();
        sendBroadcast(ServiceCloseFilters.getCloseBrodecastIntent());
        stopLocationUpdates();
        unregisterSensorListener();
        unregisterScreenReceiver();

        FileLogger.log(this, "RunningRecord", "doRecordStop", true);
        saveServiceState();
        historyLocations.clear();
        cacheLocations.clear();
        // Marks the track finished in the database. stopSelf then leads to onDestroy.
        saveRunningOverResult(true);
        stopSelf();
    }

    private synchronized void updateTrackTime() {
        // Writes only the total time. Errors are printed and the transaction rolled back without
        // throwing.
        if (track != null) {
            track.setTotalTime(duration);
            trackDao.getDatabase().beginTransaction();
            try {
                String sql = String.format(Locale.US, "update %s set %s=%d where %s = %d",
                        "TRACK",
                        TrackDao.Properties.totalTime.columnName, duration,
                        TrackDao.Properties.trackId.columnName, track.getTrackId());
                trackDao.getDatabase().execSQL(sql);
                trackDao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                trackDao.getDatabase().endTransaction();
            }

        }
    }

    private synchronized void saveTrackStats() {
        FileLogger.log(this, "RunningRecord", "save mDurationresult=" + duration);
        track.setAvgSpeed(runningStats.getAvgSpeed());
        track.setCalories(runningStats.getTotalCalorie());
        track.setDistance((float) runningStats.getDistance());
        track.setHighAltitude(runningStats.getHighAltitude());
        track.setLowAltitude(runningStats.getLowAltitude());
        track.setMaxAvgSpeed(runningStats.getMaxSpeed());
        track.setTotalUp(runningStats.getTotalUp());
        track.setTotalDown(runningStats.getTotalDown());
        track.setSpeedPace(runningStats.getSpeedPace());
        track.setMinAvgSpeed(runningStats.getMinSpeed());
        track.setMaxAvgSpeed(runningStats.getMaxSpeed());
        track.setTotalTime(duration);
        track.setStepCount(runningStats.getPedometerCount());
        // temp holds the run time at which the ranking distance was first reached, and 0 means not
        // yet.
        long finishTime = (track.getTemp() == null ? 0 : Long.valueOf(track.getTemp()));
        long weourchid = 0;
        float rankD = 0;
        try{
            weourchid = Long.valueOf(track.getWeather());
            rankD = Float.valueOf(track.getRankDistance());
        }catch (Exception e) {

        }
        // Only a ranked run sets temp, once, when a positive id, a positive ranking distance and
        // enough distance are all present. For example, a rank distance of 10000 reached at 10005
        // with temp unset stores the current duration, and later saves keep it.
        String temp = (weourchid > 0 && rankD > 0 && runningStats.getDistance() >= rankD
                && finishTime <= 0 )? String.valueOf(duration) : String.valueOf(finishTime);
        track.setTemp(temp);
        trackDao.getDatabase().beginTransaction();
        try {
            String sql = String.format(Locale.US, "update %s set %s=%f,%s=%f,%s=%f,%s=%f,%s=%f,%s=%f,%s=%f,%s=%d,%s=%f,%s=%f,%s=%d,%s=%d,%s='%s' where %s = %d",
                    "TRACK",
                    TrackDao.Properties.avgSpeed.columnName, runningStats.getAvgSpeed(),
                    TrackDao.Properties.distance.columnName, (float) runningStats.getDistance(),
                    TrackDao.Properties.highAltitude.columnName, runningStats.getHighAltitude(),
                    TrackDao.Properties.lowAltitude.columnName, runningStats.getLowAltitude(),
                    TrackDao.Properties.maxAvgSpeed.columnName, runningStats.getMaxSpeed(),
                    TrackDao.Properties.totalUp.columnName, runningStats.getTotalUp(),
                    TrackDao.Properties.totalDown.columnName, runningStats.getTotalDown(),
                    TrackDao.Properties.speedPace.columnName, runningStats.getSpeedPace(),
                    TrackDao.Properties.minAvgSpeed.columnName, runningStats.getMinSpeed(),
                    TrackDao.Properties.maxAvgSpeed.columnName, runningStats.getMaxSpeed(),
                    TrackDao.Properties.totalTime.columnName, duration,
                    TrackDao.Properties.stepCount.columnName, runningStats.getPedometerCount(),
                    TrackDao.Properties.temp.columnName, temp,
                    TrackDao.Properties.trackId.columnName, track.getTrackId());
            trackDao.getDatabase().execSQL(sql);
            trackDao.getDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            trackDao.getDatabase().endTransaction();
            // The saved start time moves to now together with totalTime set to duration. A restart
            // then adds only the seconds since this save.
            serviceTempData.setServiceStartTime(System.currentTimeMillis());
            saveServiceState();
        }
    }

    private synchronized void saveRunningOverResult(boolean isStop){
        FileLogger.log(this, "RunningRecord", "saveRunningOverResult mDurationresult =" + duration);
        // Nothing is written until runningStats exists. Average speed and pace are recomputed from
        // the whole distance and duration.
        if (runningStats != null) {
            TrackCalculator.calculateWhenRunningOver(runningStats.getDistance(), duration, runningStats);
            track.setAvgSpeed(runningStats.getAvgSpeed());
            track.setSpeedPace(runningStats.getSpeedPace());
            track.setTotalTime(duration);
            track.setEndTime(System.currentTimeMillis());
            // Called with false on pause and with true on stop, which is when the track is closed.
            track.setIsFinished(isStop ? true : false);
            trackDao.getDatabase().beginTransaction();
            try {
                String sql = String.format(Locale.US, "update %s set %s=%f,%s=%d,%s=%d,%s=%d,%s=%d where %s = %d",
                        "TRACK",
                        TrackDao.Properties.avgSpeed.columnName, runningStats.getAvgSpeed(),
                        TrackDao.Properties.speedPace.columnName, runningStats.getSpeedPace(),
                        TrackDao.Properties.totalTime.columnName, duration,
                        TrackDao.Properties.endTime.columnName, track.getEndTime(),
                        TrackDao.Properties.isFinished.columnName, isStop ? 1 : 0,
                        TrackDao.Properties.trackId.columnName, track.getTrackId());
                trackDao.getDatabase().execSQL(sql);
                trackDao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                trackDao.getDatabase().endTransaction();
            }
        }
    }

    private void saveServiceState(){
        // Copies the current status, running type and extra into the stored state. Callers set its
        // start time beforehand.
        if(serviceTempData != null){
            serviceTempData.setServiceStatus(mStatus);
            serviceTempData.setRunningType(mRunningType);
            serviceTempData.setTrainningExtra(mTrainningExtra);
            PrefUtils.setSharedStringData(
                    RecordTrackService.this, KEY_RUNNING_SERVICE_TEMP_DATA, JSON.toJSONString(serviceTempData));
        }
    }

    private void loadServiceState(){
        String data = PrefUtils.getSharedStringData(this, KEY_RUNNING_SERVICE_TEMP_DATA);
        try {
            // A stored value that is missing or cannot be parsed falls back to fresh, empty
            // service state.
            serviceTempData = JSON.parseObject(data, ServiceTempData.class);
        } catch (Exception e){
            serviceTempData = null;
        }
        if (serviceTempData == null) {
            serviceTempData = new ServiceTempData();
        }
    }

    boolean isValidSensorEvent(SensorEvent event){
        // Accepts step counter readings above 0 and below Integer.MAX_VALUE that differ from the
        // last accepted count. For example, with the last count at 500, a reading of 500 is
        // dropped.
        return event != null && event.values[0] < Integer.MAX_VALUE
                && event.values[0] > 0 && lastPedometerCount != (long) event.values[0];//过滤正常的传感器工作时的假数据，例如当步数又变会0或者变成 -1
    }

    TrackEvent recordPedometer(SensorEvent event){
        TrackEvent trackEvent = null;
        if (event != null) {

            PedometerRecordManager pedometerRecordManager = PedometerRecordManager.getInstance(this);
            // The previous record stored for this track is the base for the jump check.
            TrackEvent preTrackEvent = pedometerRecordManager.getLastInsertRecord(track.getTrackId(), this);

            if (filterPedometerCount((long) event.values[0], preTrackEvent)) {
                // lastPedometerCount moves only when a reading is accepted, so rejected jumps do
                // not become the new base.
                lastPedometerCount = (long) event.values[0];
                trackEvent = new TrackEvent();
                trackEvent.setType(1);
                trackEvent.setTimeStamp(System.currentTimeMillis());
                trackEvent.setPedometerCount((long) event.values[0]);
                trackEvent.setTrackId(track.getTrackId());
                trackEvent.setTotalSeconds(duration);
                // Status 0 leaves the record pending until a batch turns it into a step point.
                trackEvent.setStatus(0);
                pedometerRecordManager.insertNewRecord(trackEvent, this);
            }
        }
        return trackEvent;
    }

    public boolean filterPedometerCount(long pedometerCount, TrackEvent preTrackEvent) {
        boolean filterResult = true;
        //数据库无记录或者 步数没有增长 返回true;
        if(preTrackEvent == null || pedometerCount <= preTrackEvent.getPedometerCount()) {
            return true;
        }
        try {
            long timeMillionSecondDiff = 0;
            timeMillionSecondDiff = System.currentTimeMillis() - Long.valueOf(preTrackEvent.getTimeStamp());

            long steps = pedometerCount-preTrackEvent.getPedometerCount();
            if(timeMillionSecondDiff < 10*1000) {//两次时间小于10秒，判断增量
                // Within 10 s of the previous record, only a jump of 10000 steps or more is
                // rejected.
                if(steps>=10000){
                    filterResult = false;
                }else{
                    filterResult = true;
                }
            }else{//两次大于10秒，判断速度
                //步频spm (SPM , steps per minute)
                float speed = steps * 1.0f * 1000 * 60 / timeMillionSecondDiff;
                if(speed < 1200){
                    filterResult = true;
                }else{
                    filterResult =  false;
                }
            }
        }catch (Exception e){//任何异常，都返回false，过滤；
            filterResult = false;
        }

        return filterResult;
    }

    final boolean isDistanceChanged(){
        boolean ret = false;
        // Measured from the last stored point, or from the track start if none is stored.
        long fisrtTime = mLastInsertedLocation != null ? mLastInsertedLocation.getTime() : track.getStartTime();
        // Indoor types report a change after more than 4 s. Every type reports one once 13 s have
        // passed. For example, 10 s is true indoors and false outdoors.
        if(!RunningModes.isOutDoor(mRunningType)) {
            ret = System.currentTimeMillis() - fisrtTime > 4000;
        }
        if(ret == false) {
            ret = !(System.currentTimeMillis() - fisrtTime < 13000);
        }
        return ret;
    }

    void insertSinceBootSteps(TrackEvent trackEvent){
        FileLogger.log(this, "RunningRecord", "since_boot steps=" + trackEvent.getPedometerCount(), true);
        // Writes pending step records up to the first cached fix, or up to now when the cache is
        // empty. No fixes are passed.
        insertBatchNodes(mLastInsertedLocation != null ? mLastInsertedLocation.getTime() : track.getStartTime(),
                cacheLocations != null && cacheLocations.size() > 0 ? cacheLocations.get(0).getTime() : System.currentTimeMillis(),
                track.getTrackId(), mLastInsertedLocation != null ? mLastInsertedLocation : mLastLocation, null);
    }

    /*********************************** SETTING SENSOR LISTENER *******************************************************************/
    private void registerSensorListener(){
        // Any existing subscription is ended first, so resuming never leaves two. The step counter
        // is subscribed only when the helper returns type 1001, at the fastest rate.
        FileLogger.log(this, "RunningRecord", "re-register sensor listener");
        if(mSensorSubscription!=null &&!mSensorSubscription.isUnsubscribed()){
            mSensorSubscription.unsubscribe();
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        int pedometerType = PedometerServiceHelper.checkPedometerSensorType(this);
        if(pedometerType == 1001){
            mSensorSubscription=sensorEventObservable(sensorManager,sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),SensorManager.SENSOR_DELAY_FASTEST).subscribe(sensorListener);
        }
    }

    private void unregisterSensorListener(){
        if(mSensorSubscription!=null &&!mSensorSubscription.isUnsubscribed()){
            mSensorSubscription.unsubscribe();
        }
    }

    /*********************************** DETECT SCREEN STATE *******************************************************************/
    private void registerScreenReceiver() {
        // The null check keeps the receiver from being registered twice. A failed registration is
        // printed and ignored.
        if(screenReceiver == null){
            screenReceiver = new ScreenStateReceiver();
            IntentFilter filter=new IntentFilter(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            try {
                registerReceiver(screenReceiver,filter);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterScreenReceiver(){
        if(screenReceiver != null){
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset so a later resume can register again.
            screenReceiver = null;
        }

    }

    private class ScreenStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only screen-off acts, by opening the lock-screen activity. Starting an activity from
            // a service needs FLAG_ACTIVITY_NEW_TASK.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    Intent lockIntent = new Intent(RecordTrackService.this, RunScreenLockActivity.class);
                    lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockIntent);

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            }
        }
    }

    /*********************************** FOREGROUND NOTIFICATION *******************************************************************/
    private void stopForegroundNotification(){
        isForegroundServiceStarted = false;
        NotificationManager notificationMgr = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationMgr != null){
            notificationMgr.cancel(NOTIFICATION_ID);
        }
        // Removes the foreground state and its notification. The next updateNotification then
        // calls startForeground again.
        stopForeground(true);
    }

    final void updateNotification(){
        // Nothing is shown until runningStats exists. The title shows distance in kilometres with
        // two decimals, so 3456 becomes 3.46.
        if(runningStats != null) {
            String strTitle = "您已运动：" + (runningStats.getDistance() > 0 ? new DecimalFormat("#0.00").format(runningStats.getDistance() / 1000) : "0") + "公里";
            if(mNotiBuilder == null) {
                mNotiBuilder = new Notification.Builder(getApplicationContext())
                        .setContentTitle(strTitle)
                        .setContentText("")
                        .setSmallIcon(R.drawable.ic_stat_notify_recording);
            }
            mNotiBuilder.setContentIntent(NotificationReceiver.getRunningPendingIntent(this));
            mNotiBuilder.setContentTitle(strTitle);
            Notification noti = mNotiBuilder.build();
            // Assigning the flags replaces any the builder set, leaving only the ongoing flag.
            noti.flags = Notification.FLAG_ONGOING_EVENT;
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(-10000);
            if (!isForegroundServiceStarted) {
                startForeground(NOTIFICATION_ID, noti);
                isForegroundServiceStarted = true;
            } else {
                mNotificationManager.notify(NOTIFICATION_ID, noti);
            }
        }
    }

    private float getAccuracyLimit(){
        // Limits are 25 below 10 s of duration, 35 below 15 s, and 40 after that.
        float acc = duration < 10 ? 25 : (duration < 15 ? 35 : 40);
        return acc;
    }

    private void broadcastLocation(TrackPoint last, int locationType) {
        // Broadcasts are skipped while the screen is off.
        if ((ScreenStateHelper.getInstance().isScreenOn(getApplicationContext()) == true)) {
            Intent intent = new Intent("com.calvitia.sports.location_in_background");
            if(WaypointConverter.constructWaypointFromWaypointTemp(last)!=null){
                intent.putExtra("location",WaypointConverter.constructWaypointFromWaypointTemp(last));
            }

            if (mRunningType == 1 || mRunningType == 11){
                intent.putExtra("distance_countdown", mTrainningExtra - runningStats.getDistance());
            }
            intent.putExtra("distance", runningStats.getDistance());
            // A negative type omits the extra. Stored points use 0, and fixes seen while not
            // recording use 1.
            if(locationType >=0) {
                intent.putExtra("locationType", locationType);
            }
            intent.putExtra("calorie", runningStats.getTotalCalorie());
            sendBroadcast(intent);
        }
    }


    void checkKilometerMilestone(double distance) {

        String typeVal = RunningSettings.getInstance().getTrainingPlanTypeValue();
        // For the two plan values checked here, 21.1 km is announced once inside 21000 to 21100,
        // and 42.2 km inside 42100 to 42200. Each returns early, so the regular kilometre check
        // waits until the next call.
        if("半马".equals(typeVal) || "全马".equals(typeVal)){
            if(distance>21000&&distance<21100&&!Marathon21km){
                announce(true,21.1f);
                Marathon21km=true;
                // Setting the kilometre count here keeps the 21 km announcement from following the
                // 21.1 one.
                runningStats.setCurrentKilometers((long) (distance / 1000));

                return;
            }
            if(distance>42100&&distance<42200&&!Marathon42km){
                announce(true,42.2f);
                Marathon42km=true;

                return;
            }
        }


        // Announces each new whole kilometre. For example, a count of 3 at distance 4020 becomes 4
        // and announces 4.
        if (distance - runningStats.getCurrentKilometers() * 1000 >= 1000) {
            runningStats.setCurrentKilometers((long) (distance / 1000));
            announce(true, (long) (distance / 1000));
        }
    }

    final void checkTrainingFeedback() {
        if(RunningSettings.getInstance().getTrainingPlanType() != 2){
            return;
        }
        if(!copywriter.isTaskFinish()) {
            // getDuration also updates duration and startTickMillis, so this check moves the clock
            // forward too.
            long duringTime = getDuration();
            Log.e("TAG","duringTime: "+duringTime);
            // For plan type 2 only, and until the task is finished, feedback is given on exact
            // multiples of 120 s. For example, 360 s announces 6. The 45-minute plan also hears
            // its end at 2700 s.
            if(duringTime > 0&&(duringTime%120==0 || duringTime == 45 * 60
                    && RunningSettings.getInstance().getTrainingPlanSubType() == TimeCopywriting.TIME_45_MIN)) {
                announce(false, duringTime / 60);
                return;
            }
        }
    }

    void checkMinuteAnnouncement(long target){
        if(RunningSettings.getInstance().getTrainingPlanType() != 3){
            return;
        }
        // For plan type 3, every whole minute of duration announces the given target. For example,
        // 180 s announces it.
        long duringTime = getDuration();
        if(duringTime > 0&&(duringTime%60.0F)==0.0F) {
            announce(false, target);
        }
    }

    private void announce(boolean forDistance, float kilometer) {
        int type = RunningSettings.getInstance().getTrainingPlanType();

        int subType = RunningSettings.getInstance().getTrainingPlanSubType();

        // Distance events may speak a summary of the elapsed total time and pace. Every other call
        // goes to speakCopywriting.
        if (forDistance == true) {
            // The distance summary is spoken when the plan task is finished or the plan is not a
            // distance plan (a time or pace plan's copy counts minutes, not kilometres).
            if (copywriter.isTaskFinish() || type != CopywritingFactory.TYPE_DISTANCE) {
                String distance = runningStats.getDistance() > 0 ? new DecimalFormat("#0.00").format(runningStats.getDistance() / 1000) : "0";
                String speedPace = TimeUtils.formatElapsedTimeForTTS(runningStats.getTotalTime());
                String kilometerSpeedInString = TimeUtils.formatSpeedPaceForTTS(runningStats.getSpeedPace());
                SpeechHelper.getInstance().speek(TtsResourceHelper.getRunningDistanceCopywriting(distance, speedPace, kilometerSpeedInString));
            }else{
                speakCopywriting(type,subType,kilometer);
            }
        } else {
            speakCopywriting(type,subType,kilometer);
        }
    }

    private void speakCopywriting(int type,int subType,float target){
        // The copywriter is built once, from the plan type current at the first call. Later calls
        // keep it even if the type changes.
        if(copywriter == null){
            copywriter = CopywritingFactory.createCopywriting(type);

        }
        if(copywriter != null) {
            String txt = copywriter.getCopywriting(subType,target);
            Log.e("TAG","copywriting: "+txt);
            SpeechHelper.getInstance().speek(txt);
        }
    }


    private void sendRunningBroadcast(int type, String playStr, double distance, String wastTime, String averageSpeed) {
        // The action is read from the string resource whose id is passed as type, and the extras
        // carry the text and figures.
        Intent intent = new Intent().setAction(this.getString(type)).putExtra("playStr", playStr).putExtra("wastTime", wastTime).putExtra("speedPace", averageSpeed).putExtra("distance",
                distance);
        sendBroadcast(intent);
    }

    /**
     * Subscribed to the step sensor in registerSensorListener.
     */
    private Action1<SensorEvent> sensorListener = new sensorEventListener(this);
    /**
     * Subscribed to command entities in handleEntity.
     */
    private final Action1<AIDLForRxJavaDataEntity> entityListener = new entityEventListener(this);

}
