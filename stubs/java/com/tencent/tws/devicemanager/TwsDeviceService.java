/*
 * Stand-in for the watch companion program (the phone's TWS device manager and the watch side)
 * that com.tencent.tws.api binds to. It replaces that separate program, which is not part of this
 * project: one plain service answering the version, LBS and health interfaces from its input
 * (the api versions it serves, the current city, the recorded step samples and heart rate), with
 * results broadcast afterwards as the real program does. Tests bind it through Robolectric.
 */
package com.tencent.tws.devicemanager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;

import com.tencent.tws.api.ApiVersionResult;
import com.tencent.tws.api.ILbsApiService;
import com.tencent.tws.api.ITwsVersionService;
import com.tencent.tws.api.LBSApiResult;
import com.tencent.tws.api.LBSLocationResult;
import com.tencent.tws.api.LBSWeatherResult;
import com.tencent.tws.api.LbsManager;
import com.tencent.tws.api.healthkit.Health;
import com.tencent.tws.api.healthkit.HealthKitManager;
import com.tencent.tws.api.healthkit.HealthKitResponse;
import com.tencent.tws.api.healthkit.IHealthKitService;
import com.tencent.tws.api.healthkit.RequestHealthResult;
import com.tencent.tws.healthkit.HealthKitConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class TwsDeviceService extends Service {
    public static final String VERSION_SERVICE_ACTION = "com.tencent.tws.commonbusiness.TwsApiVersionService";
    public static final int TYPE_STEP = 1;
    public static final int TYPE_HEART_RATE = 2;
    /** Error code of an LBS request while the device has no location. */
    public static final int LBS_ERR_NO_LOCATION = 1;
    /** Error code of a heart-rate request while the watch measures none. */
    public static final int HEALTH_ERR_NO_SENSOR = 1;

    private static final Map<String, Long> sApiVersions = new HashMap<String, Long>();
    private static final List<Health> sSteps = new ArrayList<Health>();
    private static String sCity;
    private static int sHeartRate;
    private static final AtomicLong sNextReqId = new AtomicLong(1);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Answers leave in the order the calls came. */
    private final Executor mAnswers = Executors.newSingleThreadExecutor();

    /**
     * Delivers an answer on the main thread a moment after the call returned, as the watch's come
     * over the air: the callers file the request's listener only once the call has returned.
     */
    private void later(final Runnable answer) {
        mAnswers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                mHandler.post(answer);
            }
        });
    }
    private boolean mHeartRateOn;

    /** Input: the version this program serves for an api (an api never set is not served). */
    public static synchronized void setApiVersion(String apiName, long version) {
        sApiVersions.put(apiName, version);
    }

    /** Input: the city the device is in, or null while it has no location. */
    public static synchronized void setCity(String city) {
        sCity = city;
    }

    /** Input: a step count the watch recorded at the given time. */
    public static synchronized void addSteps(long timestamp, int steps) {
        sSteps.add(new Health(TYPE_STEP, steps, timestamp));
    }

    /** Input: the heart rate the watch measures now, 0 for none. */
    public static synchronized void setHeartRate(int bpm) {
        sHeartRate = bpm;
    }

    public static synchronized void reset() {
        sApiVersions.clear();
        sSteps.clear();
        sCity = null;
        sHeartRate = 0;
    }

    private static synchronized String city() {
        return sCity;
    }

    private static synchronized List<Health> steps(long start, long end) {
        List<Health> found = new ArrayList<Health>();
        for (Health health : sSteps) {
            if (health.timestamp >= start && health.timestamp <= end) {
                found.add(health);
            }
        }
        return found;
    }

    private final ITwsVersionService.Stub mVersionBinder = new ITwsVersionService.Stub() {
        @Override
        public ApiVersionResult getTwsApiVersion(String strApiName) {
            synchronized (TwsDeviceService.class) {
                Long version = sApiVersions.get(strApiName);
                return version == null ? new ApiVersionResult(strApiName, false, -1L)
                        : new ApiVersionResult(strApiName, true, version);
            }
        }
    };

    private final ILbsApiService.Stub mLbsBinder = new ILbsApiService.Stub() {
        @Override
        public LBSApiResult asyncGetLocationInfo(String packageName) {
            final String city = city();
            if (city == null) {
                return new LBSApiResult(LBS_ERR_NO_LOCATION, 0);
            }
            final long reqId = sNextReqId.getAndIncrement();
            answer("Action.Tws.LbsGetLocationResult", new LBSLocationResult(reqId, 0, city));
            return new LBSApiResult(0, reqId);
        }

        @Override
        public LBSApiResult asyncGetWeatherInfo(String packageName) {
            return asyncGetWeatherInfoWithCity(packageName, city());
        }

        @Override
        public LBSApiResult asyncGetWeatherInfoWithCity(String packageName, String cityName) {
            if (cityName == null) {
                return new LBSApiResult(LBS_ERR_NO_LOCATION, 0);
            }
            final long reqId = sNextReqId.getAndIncrement();
            answer("Action.Tws.LbsGetWeatherResult", new LBSWeatherResult(reqId, 0));
            return new LBSApiResult(0, reqId);
        }

        private void answer(final String action, final Parcelable result) {
            later(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(action).putExtra("Result", result));
                }
            });
        }
    };

    private final IHealthKitService.Stub mHealthBinder = new IHealthKitService.Stub() {
        @Override
        public RequestHealthResult getPedometerHistory(String packageName, long startTime, long endTime) {
            long reqId = sNextReqId.getAndIncrement();
            respond(reqId, steps(startTime, endTime));
            return new RequestHealthResult(reqId, 0);
        }

        @Override
        public RequestHealthResult getPedometerPeriod(String packageName, int days) {
            long now = System.currentTimeMillis();
            return getPedometerHistory(packageName, now - days * 24L * 3600 * 1000, now);
        }

        @Override
        public RequestHealthResult startHeartRateBPM(String packageName) {
            int bpm;
            synchronized (TwsDeviceService.class) {
                bpm = sHeartRate;
            }
            if (bpm <= 0) {
                return new RequestHealthResult(0, HEALTH_ERR_NO_SENSOR);
            }
            long reqId = sNextReqId.getAndIncrement();
            mHeartRateOn = true;
            List<Health> datas = new ArrayList<Health>();
            datas.add(new Health(TYPE_HEART_RATE, bpm, System.currentTimeMillis()));
            respond(reqId, datas);
            return new RequestHealthResult(reqId, 0);
        }

        @Override
        public void stopHeartRateBPM(String packageName) {
            mHeartRateOn = false;
        }

        private void respond(final long reqId, final List<Health> datas) {
            later(new Runnable() {
                @Override
                public void run() {
                    boolean heartRate = !datas.isEmpty() && datas.get(0).type == TYPE_HEART_RATE;
                    if (heartRate && !mHeartRateOn) {
                        return;
                    }
                    HealthKitResponse response = new HealthKitResponse(reqId, datas.isEmpty()
                            ? HealthKitResponse.FAIL_WITH_NO_CONTENT : HealthKitResponse.SUC, datas);
                    sendBroadcast(new Intent(HealthKitConstants.HEALTHKIT_RESPONSE_ACTION)
                            .putExtra(HealthKitConstants.HEALTHKIT_RESPONSE, response));
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if (VERSION_SERVICE_ACTION.equals(action)) {
            return mVersionBinder;
        } else if (LbsManager.LBS_SERVICE_ACTION.equals(action)) {
            return mLbsBinder;
        } else if (HealthKitManager.HEALTHKIT_SERVICE_ACTION.equals(action)) {
            return mHealthBinder;
        }
        return null;
    }
}
