package com.calvitia.sports;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.entity.ErrorCodeEntity;
import com.calvitia.sports.entity.GeoFenceCenterEntity;
import com.calvitia.sports.entity.ProvinceCodeEntity;
import com.calvitia.sports.geofence.GeoFenceActions;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.PushRegistrationManager;
import com.calvitia.sports.speech.SpeechSynthesizer;
import com.calvitia.sports.utils.AssetJsonReader;
import com.calvitia.sports.utils.LoginPrefs;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.views.BottomToast;
import com.dratenia.sdk.android.DrateNiaApplication;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import rx.Observable;

/**
 * The Application (the bundled SDK's, which starts the SDK): the app-wide toast, the UI thread
 * handler, the current activity and the receivers that live as long as the process.
 */
public class App extends DrateNiaApplication {

    private static App instance;

    /** The activity in front; BaseActivity sets it on resume and clears it. */
    public Activity currentActivity;

    /** The marathon the next outdoor run is entered for; null for a plain run. */
    public PersonMarathonData personMarathonData;

    /** The geo-fence (hot area) the user is in, as "areaId_...", or null. */
    public String geoFenceId;

    /** The hot-area centres known from the server, kept sorted. */
    public static List<GeoFenceCenterEntity> geoFenceCenters = new ArrayList<GeoFenceCenterEntity>();

    private SpeechSynthesizer speechSynthesizer;

    /** The bottom toast that handler message 0 shows, made on first use (AppMessageCallback). */
    public BottomToast loadingDialog;

    private Handler handler;
    private Timer timer;
    private int startedActivities;

    public static App Instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        handler = new Handler(Looper.getMainLooper(), new AppMessageCallback(this));
        registerActivityLifecycleCallbacks(new ForegroundCounter());
        // Opens the database, creating or upgrading its tables (DaoMaster.UpgradeOpenHelper).
        DatabaseManager.getInstance(this);
        // The screens load avatars and pictures through the shared ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Offline maps follow the network; the hot-area fences reach the app as broadcasts.
        registerAppReceiver(new NetworkChangeReceiver(this),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerAppReceiver(new PedometerGeoFenceReceiver(this),
                new IntentFilter(GeoFenceActions.getGeoFenceBroadCastName(0)));
        // Push: the service of this phone's maker starts with the app (MainActivity picks the same
        // one); the ids it reports reach the server through PushRegistrationManager.
        PhoneDataDetector.PhoneCode phone = PhoneDataDetector.detecorPhone();
        int pushType = (phone == PhoneDataDetector.PhoneCode.xiaomi
                ? PushReceiverType.PUSH_TYPE_XIAOMI
                : phone == PhoneDataDetector.PhoneCode.huawei
                ? PushReceiverType.PUSH_TYPE_HUAWEI
                : PushReceiverType.PUSH_TYPE_GEXIN).value();
        PushHelper.getInstance().initApplication(this, pushType);
        PushHelper.getInstance().requestToken(this, pushType);
        PushRegistrationManager.getInstance();
        // Message 1 makes the config manager and the pedometer sync timer.
        handler.sendEmptyMessage(1);
        timer = new Timer();
        timer.schedule(new UiThreadTimerTask(this), BANNER_PERIOD_MS, BANNER_PERIOD_MS);
    }

    /** How often the nearest hot-area screen is told the user is near (UiThreadTimerTask). */
    private static final long BANNER_PERIOD_MS = 60 * 1000;

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Sends the nearest hot-area screen within 2 km (from the cached banners) the user's avatar,
     * nickname and today's steps there; type tells the server what caused it (1: the timer,
     * 0: walking into a hot area).
     */
    public static void loadBanners(int type) {
        Observable.just(BannerCache.instance().getBannerVec())
                .map(new HotAreaUpScreenRequestFunc(type))
                .subscribe(new HotAreaUpScreenAction());
    }

    /** Walking into a hot area (event 1 or 3 of the fence broadcast) tells its nearest screen at once. */
    public void handleGeoFenceIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("pref_geofence_bundle");
        if (bundle == null) {
            return;
        }
        int event = bundle.getInt("event");
        if (event == 1 || event == 3) {
            loadBanners(0);
        }
    }

    private List<ErrorCodeEntity> errorCodeEntities;
    private List<ProvinceCodeEntity> provinceCodeEntities;

    /** The account last signed in with, kept for the next sign-in. */
    public LoginPrefs getPrefs() {
        return new LoginPrefs(this);
    }

    /** The server's error codes with their messages, read once from assets/errorcode.json. */
    public List<ErrorCodeEntity> getErrorCodeEntities() {
        if (errorCodeEntities == null) {
            errorCodeEntities = JSON.parseArray(AssetJsonReader.getJson(this, "errorcode.json"),
                    ErrorCodeEntity.class);
        }
        return errorCodeEntities;
    }

    /** The provinces with their codes, read once from assets/provincecode.json. */
    public List<ProvinceCodeEntity> getProvinceCodeEntities() {
        if (provinceCodeEntities == null) {
            provinceCodeEntities = JSON.parseArray(AssetJsonReader.getJson(this, "provincecode.json"),
                    ProvinceCodeEntity.class);
        }
        return provinceCodeEntities;
    }

    /** Shows the text as the app's bottom toast, from any thread. */
    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** Shows the text as the app's bottom toast for the given Toast duration, from any thread. */
    public void showToast(String text, int duration) {
        // Message 0: AppMessageCallback shows msg.obj in the bottom toast for arg1.
        handler.obtainMessage(0, duration, 0, text).sendToTarget();
    }

    /** Shows the string resource as the app's bottom toast, from any thread. */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /** Runs the task on the UI thread: at once when called there, else posted. */
    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** The engine that speaks the run's voice prompts, made on first use. */
    public SpeechSynthesizer getmSpeechSynthesizer() {
        if (speechSynthesizer == null) {
            speechSynthesizer = new SpeechSynthesizer(this);
        }
        return speechSynthesizer;
    }

    /** Makes the voice prompt engine now, so it is ready when the first run starts. */
    public void initSpeech() {
        getmSpeechSynthesizer();
    }

    /** Makes the chat client before the main screens log in to chat. */
    public void initialChat() {
        EMClient.getInstance();
    }

    /** True while no activity of the app is started. */
    public boolean isApplicationBackground() {
        return startedActivities == 0;
    }

    /** Closes the screen in front and ends the periodic work. */
    public void doAppQuit() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (currentActivity != null) {
            currentActivity.finish();
            currentActivity = null;
        }
    }

    private class ForegroundCounter implements ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { startedActivities++; }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { startedActivities--; }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
