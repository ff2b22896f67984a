package com.tencent.tws.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.tws.api.healthkit.Health;
import com.tencent.tws.api.healthkit.HealthKitManager;
import com.tencent.tws.api.healthkit.HealthKitResponse;
import com.tencent.tws.devicemanager.TwsDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TwsApiTest {
    private static final String PHONE_PKG = "com.tencent.tws.devicemanager";
    private static final String WATCH_PKG = "com.tencent.tws.watchside";

    private Application app;
    private TwsDeviceService device;
    private final List<String> events = new ArrayList<String>();

    /** The connector an app would write for the LBS api. */
    private static class LbsConnector extends TwsApiConnector {
        @Override
        protected String getApiName() {
            return "tws_lbs_api";
        }

        @Override
        protected Intent getBindIntent() {
            return new Intent(LbsManager.LBS_SERVICE_ACTION);
        }
    }

    private final ITwsApiConnectCallBack callBack = new ITwsApiConnectCallBack() {
        @Override
        public void onConnect(TwsApiConnector connector) {
            events.add("connect");
        }

        @Override
        public void onDisconnect() {
            events.add("disconnect");
        }

        @Override
        public void onApiUncompatible() {
            events.add("uncompatible");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TwsDeviceService.reset();
        for (Class<?> manager : new Class<?>[] {LbsManager.class, HealthKitManager.class}) {
            clearStatic(manager, "mInstance");
            clearStatic(manager, "sTaskChannelManager");
        }
        device = Robolectric.setupService(TwsDeviceService.class);
        ShadowApplication shadowApp = shadowOf(app);
        for (String action : new String[] {TwsDeviceService.VERSION_SERVICE_ACTION, LbsManager.LBS_SERVICE_ACTION}) {
            Intent intent = new Intent(action).setPackage(PHONE_PKG);
            shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(PHONE_PKG, TwsDeviceService.class.getName()), device.onBind(intent));
        }
        expose(PHONE_PKG, LbsManager.LBS_SERVICE_ACTION);
        expose(WATCH_PKG, HealthKitManager.HEALTHKIT_SERVICE_ACTION);
    }

    @After
    public void tearDown() {
        TwsDeviceService.reset();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Lists the device program's service for an action, as the package manager would. */
    private void expose(String pkg, String action) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = pkg;
        info.serviceInfo.name = TwsDeviceService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent().setAction(action), info);
        Intent intent = new Intent(action).setComponent(new ComponentName(pkg, info.serviceInfo.name));
        IBinder binder = device.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /** Runs the main looper while the managers' own threads work, until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    private Callable<Boolean> eventCount(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (events) {
                    return events.size() >= count;
                }
            }
        };
    }

    private void event(String event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Test
    public void connectsThroughDeviceAndAnswersVersionLbsAndHealth() throws Exception {
        TwsDeviceService.setApiVersion("tws_lbs_api", 1L);
        TwsDeviceService.setCity("Shenzhen");
        TwsDeviceService.addSteps(1000L, 300);
        TwsDeviceService.addSteps(5000L, 700);
        TwsDeviceService.addSteps(9000L, 50);

        LbsConnector connector = new LbsConnector();
        connector.init(app);
        connector.connectApi(callBack);
        await(eventCount(1));
        assertEquals("connect", events.get(0));

        LbsManager.getInstance(app).getLoactionInfo(new LbsManager.LbsLocationListener() {
            @Override
            public void onReceiveLbsLocation(int result, LBSLocationResult info) {
                event("location " + result + " " + info.m_strCity);
            }
        });
        await(eventCount(2));
        assertEquals("location 0 Shenzhen", events.get(1));

        HealthKitManager.getInstance(app).getPedometerHistory(1000L, 6000L, new HealthKitManager.HealthKitResponseListener() {
            @Override
            public void onReceiveHealthKitResult(int resultCode, HealthKitResponse data) {
                event("steps " + resultCode + " " + data.getData().size() + " " + data.getData().get(1).value);
            }
        });
        await(eventCount(3));
        assertEquals("steps 0 2 700", events.get(2));
    }

    @Test
    public void olderApiOnDeviceIsReportedUncompatibleAndNotBound() throws Exception {
        TwsDeviceService.setApiVersion("tws_lbs_api", 0L);
        LbsConnector connector = new LbsConnector();
        connector.init(app);
        connector.connectApi(callBack);
        await(eventCount(1));
        assertEquals("[uncompatible]", events.toString());
        assertNull(connector.getService());
    }

    @Test
    public void lbsWithoutLocationAnswersErrorAtOnce() throws Exception {
        LbsManager.getInstance(app).getLoactionInfo(new LbsManager.LbsLocationListener() {
            @Override
            public void onReceiveLbsLocation(int result, LBSLocationResult info) {
                event("location " + result + " " + info);
            }
        });
        await(eventCount(1));
        assertEquals("location " + TwsDeviceService.LBS_ERR_NO_LOCATION + " null", events.get(0));
    }

    @Test
    public void weatherAskedWithoutListenerLeavesLaterRequestsAnswered() throws Exception {
        LbsManager manager = LbsManager.getInstance(app);
        manager.getWeatherInfo(null);
        manager.getLoactionInfo(new LbsManager.LbsLocationListener() {
            @Override
            public void onReceiveLbsLocation(int result, LBSLocationResult info) {
                event("location " + result);
            }
        });
        await(eventCount(1));
        assertEquals("location " + TwsDeviceService.LBS_ERR_NO_LOCATION, events.get(0));
    }

    @Test
    public void heartRateKeepsItsListenerWhileStepsAnswerOnce() throws Exception {
        TwsDeviceService.setHeartRate(72);
        HealthKitManager manager = HealthKitManager.getInstance(app);
        manager.getPedometerPeriod(1, new HealthKitManager.HealthKitResponseListener() {
            @Override
            public void onReceiveHealthKitResult(int resultCode, HealthKitResponse data) {
                event("steps " + resultCode);
            }
        });
        manager.startHeartRateBPM(new HealthKitManager.HealthKitResponseListener() {
            @Override
            public void onReceiveHealthKitResult(int resultCode, HealthKitResponse data) {
                event("bpm " + data.getData().get(0).value);
            }
        });
        await(eventCount(2));
        assertEquals("[steps " + HealthKitResponse.FAIL_WITH_NO_CONTENT + ", bpm 72]", events.toString());

        // a watch-wide broadcast reaches the running heart-rate listener, not the answered step one
        List<Health> datas = new ArrayList<Health>();
        datas.add(new Health(TwsDeviceService.TYPE_HEART_RATE, 80, 1L));
        HealthKitResponse all = new HealthKitResponse(HealthKitResponse.REQID_HEART_RATE_BROADCAST, 0, datas);
        app.sendBroadcast(new Intent("Action.response.healthkit").putExtra("healthKitResponse", all));
        HealthKitResponse steps = new HealthKitResponse(HealthKitResponse.REQID_STEP_COUNTER_BROADCAST, 0, datas);
        app.sendBroadcast(new Intent("Action.response.healthkit").putExtra("healthKitResponse", steps));
        await(eventCount(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[steps 1, bpm 72, bpm 80]", events.toString());
    }
}
