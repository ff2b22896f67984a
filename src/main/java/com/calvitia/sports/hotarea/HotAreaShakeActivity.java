/*
 * Lets a user shake the phone to send their name and avatar to the nearest large screen of a hot
 * area. setupShakeState starts a location request when the intent gives no screen count.
 * findNearestHotArea picks the area that owns the closest cached screen. uploadShake checks that
 * the nearest screen in that area is within 1000 metres and that the daily allowance remains, then
 * posts the request. handleUpScreenResult shows success, or an error; for one error code it also
 * drops the screen from the banner cache. The sensor listener is registered in onResume and
 * removed in onPause, and showError always closes the progress dialog opened while waiting.
 */
package com.calvitia.sports.hotarea;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.api.response.UpScreenRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.HotAreaScreenCache;
import com.calvitia.sports.manager.UpScreenManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.pedometer.PedometerRecordManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 摇一摇上屏
 */
public class HotAreaShakeActivity extends BaseActivity {
    /**
     * 摇一摇的节奏阀值
     */
    private final static int shakeThreshold = 100;

    /**
     * Not read by any code in this class.
     */
    private static final int shakeInterval = 35;

    /**
     * A screen count of 0, also the default when the extra is missing, triggers the location
     * request.
     */
    private int screenCount;
    private SensorManager sensorManager;

    /**
     * Set by findNearestHotArea; uploadShake and showSuccess read it without a null check, so it
     * must be set before they run.
     */
    SplashRet.HotAreas matchedArea;

    private TextView tipText;

    private ImageView userIcon;
    private TextView nicknameText;
    private TextView descriptionText;

    /**
     * These fields are package-visible, so other classes in this package, such as the listeners
     * built with this activity, can read and update them.
     */
    long lastShakeTime = 0;

    Vibrator vibrator;

    float lastX, lastY, lastZ;
    long lastUpdateTime;

    /**
     * Set while a location request or upload is pending, and cleared on each failure path in
     * uploadShake.
     */
    boolean waitingForLocation = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_hotarea_shake, true);
        initViews();
        this.setupShakeState();
    }


    private void initViews() {
        this.tipText = (TextView) findViewById(R.id.tv_shake_tip);

        this.userIcon = (ImageView) findViewById(R.id.user_icon);
        this.nicknameText = (TextView) findViewById(R.id.header_name_tv);
        this.descriptionText = (TextView) findViewById(R.id.tv_tip);
        RxView.clicks(findViewById(R.id.btn_back))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new ShakeRefreshAction(this));
    }

    private void setupShakeState() {
        this.screenCount = getIntent().getIntExtra("pref_hotarea_screens", 0);
        findViewById(R.id.shake_success).setVisibility(View.GONE);
        findViewById(R.id.shake_tip).setVisibility(View.VISIBLE);

        if (screenCount == 0) {
            waitingForLocation = true;
            // The progress dialog cannot be cancelled, so the user waits until a result or error
            // reaches showError.
            ProgressDialogHelper.showProgress(this, false);

            GpsLocationManager.getInstance().requestLocation(locationListener);
        }
    }

    GpsLocationManager.GpsLocationListener locationListener= new HotAreaShakeLocationListener(this);


    void findNearestHotArea(AMapLocation location) {
        // Reset first, so a failed lookup never leaves the area from an earlier search.
        matchedArea = null;
        SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
        // Cached hot areas and a logged-in user are both required; otherwise matchedArea stays
        // null and the error below shows.
        if (bannerVec != null
                && bannerVec.getHotAreas() != null
                && bannerVec.getHotAreas().size() > 0
                && UserManager2.getInstance().getCurrentUser() != null) {
            // An error code of 0 marks a usable fix; any other code skips the search.
            if (location != null && location.getErrorCode() == 0) {
                long minDistance = Long.MAX_VALUE;
                for (SplashRet.HotAreas hotAreaItem: bannerVec.getHotAreas()) {
                    // Areas with no screens are skipped, so a matched area always has at least one
                    // screen for uploadShake.
                    if (hotAreaItem.screens != null && hotAreaItem.screens.size() > 0) {
                        for (SplashRet.HotAreaScreen screen : hotAreaItem.screens) {
                            double distance = GeoDistanceUtils.LantitudeLongitudeDist(
                                    location.getLongitude(), location.getLatitude(), screen.longitude, screen.latitude
                            );
                            // Distances are truncated to whole units before comparing, and a
                            // strict less-than keeps the first screen found on a tie. For example,
                            // screens at 300.9 and 300.2 both become 300, so the earlier one wins.
                            if ((long) distance < minDistance) {
                                matchedArea = hotAreaItem;
                                minDistance = (long) distance;
                            }
                        }
                    }

                }
            }
        }
        if(matchedArea == null) {
            showError("定位失败或者附近无满足摇一摇上屏条件的大屏");
        }
    }



    /**
     * 注册加速度传感器
     */

    private SensorEventListener sensorListener = new ShakeSensorListener(this);

    @Override
    public void onStart() {
        super.onStart();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private void registerSensor() {
        if (sensorManager != null) {
            try {
                // Unregistering first keeps repeated onResume calls from registering the listener
                // twice.
                sensorManager.unregisterListener(sensorListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Devices without an accelerometer get no listener, so shaking does nothing there.
            if (sensor != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }


    /**
     * 上传内容到大屏
     */
    void uploadShake(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {

            // 获取自己的名字和头像
            UpScreenRet.HotAreaScreenItem cacheItem = HotAreaScreenCache.getInstance().getHotAreaScreenCacheItem(UserManager2.getUserId(), matchedArea.id);
            HotAreaUpScreenReq req = new HotAreaUpScreenReq();
            req.timeStamp = System.currentTimeMillis();
            // Long.MAX_VALUE seeds the minimum search below. If the loop finds nothing nearer, the
            // distance check fails and the user is told to come closer.
            req.distance = Long.MAX_VALUE;
            req.type = 2;// 摇一摇上屏
            req.head_url = cacheItem != null ? cacheItem.head_url : "";
            req.nickname = cacheItem != null ? cacheItem.nickname : "";
            req.hot_area_id = matchedArea.id;
            // Set to 1 when the cache entry is missing or either field is empty, and 0 when both
            // are present.
            req.get_hot_area_info = cacheItem == null || TextUtils.isEmpty(req.head_url) || TextUtils.isEmpty(req.nickname) ? 1 : 0;

            for (SplashRet.HotAreaScreen screen : matchedArea.screens) {
                double distance = GeoDistanceUtils.LantitudeLongitudeDist(
                        location.getLongitude(), location.getLatitude(), screen.longitude, screen.latitude
                );
                // Only screens in the matched area count. For example, screens at 1500 and 800
                // leave distance 800 with that screen's id, which passes the 1000 limit.
                if ((long) distance < req.distance) {
                    req.distance = (long) distance;
                    req.screen_id = screen.id;
                }
            }

            if (req.distance <= 1000L) {

                boolean canUp = UpScreenManager.getInstance().isCanShockToday(UserManager2.getUserId());
                if (canUp) {


                    // Once the distance check has passed, the request is sent with distance 0
                    // instead of the measured value.
                    req.distance = 0;
                    req.today_walk_steps = PedometerRecordManager.queryHotAreaStepsForToday(
                            this,
                            UserManager2.getUserId(),
                            req.hot_area_id);

                    // The handler receives the request, so it can pass req.screen_id to
                    // handleUpScreenResult.
                    ApiRequests.postUpScreen(req, new UpScreenHandler(this, req));
                } else {
                    waitingForLocation = false;
                    showError("每天有3次摇一摇上屏的机会，您已经达到3次");
                }

            } else {
                waitingForLocation = false;
                showError("距离屏幕太远，请走近屏幕");
            }

        } else {
            waitingForLocation = false;
            showError("定位失败");
        }
    }

    final void handleUpScreenResult(UpScreenRet ret, long screenId) {
        if (ret.getCode() == 0) {
            showSuccess(ret.getResponse().screen_name);


        } else {
            // For this code, the target screen is removed from the cached area with the same id as
            // matchedArea, and the error message still shows afterwards.
            if (ret.getCode() == 1000009) {
                // 从缓存中删除这个大屏
                SplashRet.BannerVec bannerVec = BannerCache.instance().getBannerVec();
                if (bannerVec.getHotAreas() != null && bannerVec.getHotAreas().size() > 0) {
                    for (SplashRet.HotAreas hotAreas : bannerVec.getHotAreas()) {
                        if (hotAreas.id == this.matchedArea.id) {
                            // A new list is built without screenId, and the same list is then
                            // assigned to both the cached area and matchedArea. This keeps later
                            // shakes from choosing the removed screen.
                            List<SplashRet.HotAreaScreen> screens = new ArrayList<SplashRet.HotAreaScreen>();
                            for (SplashRet.HotAreaScreen screen : this.matchedArea.screens) {
                                if (screen.id != screenId) {
                                    screens.add(screen);
                                }
                            }
                            hotAreas.screens = screens;
                            this.matchedArea.screens = screens;
                            // Writing the vector back keeps the change through BannerCache's
                            // setter rather than relying only on the in-place edit.
                            BannerCache.instance().setBannerVec(bannerVec);
                            break;
                        }
                    }
                }
            }
            showError(ret.getMsg());
        }
    }

    void showError(String errorText) {
        // Closing the progress dialog here means every failure path also ends the wait that
        // setupShakeState started.
        ProgressDialogHelper.cancelProgress();
        findViewById(R.id.shake_tip).setVisibility(View.VISIBLE);
        findViewById(R.id.shake_success).setVisibility(View.GONE);
        tipText.setText(errorText);
        tipText.setTextColor(Color.parseColor("#fffd4d4d"));
    }

    private void showSuccess(String screenName) {
        findViewById(R.id.shake_tip).setVisibility(View.GONE);
        findViewById(R.id.shake_success).setVisibility(View.VISIBLE);
        /**
         * 1、显示我的头像；2、显示我的名字；3、提示我的信息
         */
        UpScreenRet.HotAreaScreenItem cacheItem = HotAreaScreenCache.getInstance().getHotAreaScreenCacheItem(UserManager2.getUserId(), matchedArea.id);
        // Success text depends on the cached name and avatar; without a cache entry the result is
        // shown as a failure.
        if (cacheItem == null) {
            showError("上屏失败");
        } else {
            ImageLoader.getInstance().displayImage(
                    cacheItem.head_url,
                    this.userIcon, ImageOptions.getDefaultDisplayOption(R.drawable.complete_default_photo)
            );
            this.nicknameText.setText(cacheItem.nickname);
            // The message joins the area name with the screen name returned by the server.
            this.descriptionText.setText("成功投屏于 【" + matchedArea.name + screenName + "】 大屏幕");
        }
    }


}
