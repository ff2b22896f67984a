package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.hotarea.HotAreaActivity;
import com.calvitia.sports.hotarea.HotAreaCouponActivity;
import com.calvitia.sports.hotarea.HotAreaRankActivity;
import com.calvitia.sports.hotarea.HotAreaShakeActivity;
import com.calvitia.sports.hotarea.HotAreaShakeTipActivity;
import com.calvitia.sports.hotarea.HotAreaUserInfoActivity;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

/**
 * The hot-area screens on the stand-in server: the areas of the operator's banner, an area's step
 * ranking with the coupons its walkers earned, the name shown in the area, and shaking the phone
 * near an area's big screen to be shown on it.
 */
@RunWith(RobolectricTestRunner.class)
public class HotAreaScreensTest {

    private static final String BANNER = "{\"hotAreas\":[{\"id\":42,\"name\":\"park\",\"iconImageUrl\":\"\","
            + "\"screens\":[{\"id\":7,\"name\":\"east gate\",\"latitude\":39.905,\"longitude\":116.405}]}]}";
    private static final String COUPONS = "[{\"hot_area_id\":42,\"name\":\"Free gym pass\",\"img_url\":\"\","
            + "\"exchage_url\":\"\",\"start_time\":\"2020-01-01\",\"expired_time\":\"2999-12-31\",\"steps\":5000,"
            + "\"codes\":[\"GYM00001\",\"GYM00002\"]}]";

    private App app;
    private SocialServerSession session;
    private SocialServerSession.User walker;
    private SocialServerSession.User runner;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        PaopaoAPI.getInstance().clearCookie();
        session = new SocialServerSession();
        session.server.putContent("Bannermark", JSON.parse(BANNER));
        session.server.putContent("hotarea/coupons", JSON.parse(COUPONS));
        walker = session.register("walker");
        runner = session.register("runner");
        walkedInPark(walker, 6000);
        walkedInPark(runner, 9000);
        SocialServerSession.logInApp(walker);
        PrefUtils.setProfileUserEntity(app, UserManager2.getInstance().getCurrentUser());
        loadBanner();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private void walkedInPark(SocialServerSession.User user, long steps) throws Exception {
        JSONObject item = new JSONObject();
        item.put("uuid", user.id + "_today");
        item.put("name", "park");
        item.put("startTime", System.currentTimeMillis() / 1000);
        item.put("areaId", 42);
        item.put("steps", steps);
        session.call("POST", "RunningHandler/postHotAreaWalkData", user, "hotAreaData", "[" + item + "]");
    }

    /** The banner the home screen fetches (hot areas and their screens), kept as it keeps it. */
    private void loadBanner() throws Exception {
        final boolean[] done = {false};
        ApiRequests.getSplashPicture(0, 0, new PaopaoResponseHandler() {
            @Override
            public void onSuccess(BaseResponseInfo info) {
                BannerCache.instance().setBannerVec(((SplashRet) info).getResponse());
            }

            @Override
            public void onError(BaseResponseInfo info) {
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        Screens.await(() -> done[0]);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void anAreaOpensItsRankingAndTheCouponsEarnedThere() throws Exception {
        HotAreaActivity areas = Robolectric.buildActivity(HotAreaActivity.class).setup().get();
        final LinearLayout rows = areas.findViewById(R.id.hotarea_layout);
        Screens.await(() -> rows.getChildCount() == 1);
        assertTrue(Screens.shows(rows, "park"));

        rows.getChildAt(0).performClick();
        final HotAreaRankActivity ranks = next(areas, HotAreaRankActivity.class);
        Screens.await(() -> Screens.shows(root(ranks), "runner"));
        assertTrue(Screens.shows(root(ranks), "walker"));
        assertEquals("2", ((TextView) ranks.findViewById(R.id.header_order_tv)).getText().toString());
        assertEquals("6000步", ((TextView) ranks.findViewById(R.id.header_step_tv)).getText().toString());

        ranks.findViewById(R.id.btn_coupon).performClick();
        final HotAreaCouponActivity coupons = next(ranks, HotAreaCouponActivity.class);
        Screens.await(() -> Screens.shows(root(coupons), "立即兑换"));
        assertTrue(Screens.shows(root(coupons), "有效期：2020-01-01 - 2999-12-31"));

        // Converting shows the code the walker earned, to be read out at the counter.
        findButton(root(coupons), "立即兑换").performClick();
        final Dialog code = ShadowDialog.getLatestDialog();
        Screens.await(() -> "GYM0 0001".equals(((TextView) code.findViewById(R.id.tv_code)).getText().toString()));
    }

    @Test
    public void theNameSetInTheAreaIsShownInItsRanking() throws Exception {
        final HotAreaRankActivity ranks = rankOfPark();
        Screens.await(() -> Screens.shows(root(ranks), "runner"));

        ranks.findViewById(R.id.user_icon).performClick();
        final HotAreaUserInfoActivity info = next(ranks, HotAreaUserInfoActivity.class);
        info.findViewById(R.id.txt_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = findEditText((ViewGroup) dialog.getWindow().getDecorView());
        name.setText("跑跑王");             // the app's own name may not be taken
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("姓名不能包含跑跑字样", Screens.toast());
        assertTrue(dialog.isShowing());
        name.setText("Speedy");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> "Speedy".equals(((TextView) info.findViewById(R.id.txt_nick)).getText().toString()));

        // The runner sees the new name in the area's ranking.
        JSONObject rank = session.call("POST", "RunningHandler/getHotAreaRank", runner, "areaId", "42", "sortType", "1")
                .getJSONObject("response");
        assertEquals("Speedy", rank.getJSONArray("memberInfoVec").getJSONObject(1).getString("name"));
    }

    @Test
    public void shakingNearAScreenPutsMeOnItButNotFromFarAway() throws Exception {
        phoneWithAccelerometer();
        // The area's ranking leads to its screens, and from there to shaking the phone.
        final HotAreaRankActivity ranks = rankOfPark();
        Screens.await(() -> Screens.shows(root(ranks), "runner"));
        final HotAreaShakeActivity shake = openShake(ranks);
        // Shaken two kilometres from the park's screen: too far to go on it.
        shakeAt(39.925, 116.405);
        Screens.await(() -> "距离屏幕太远，请走近屏幕".equals(((TextView) shake.findViewById(R.id.tv_shake_tip)).getText().toString()));
        assertEquals(View.GONE, shake.findViewById(R.id.shake_success).getVisibility());

        shakeAt(39.9051, 116.4052);
        Screens.await(() -> shake.findViewById(R.id.shake_success).getVisibility() == View.VISIBLE);
        assertEquals("walker", ((TextView) shake.findViewById(R.id.header_name_tv)).getText().toString());
        assertEquals("成功投屏于 【parkeast gate】 大屏幕", ((TextView) shake.findViewById(R.id.tv_tip)).getText().toString());
    }

    /** Once on the screen, a name then set in the area is the name the next shake puts on it. */
    @Test
    public void aNameSetAfterGoingOnTheScreenIsShownTheNextTime() throws Exception {
        session.call("POST", "profile", walker, "ProfileImageUrl", session.server.baseUrl() + "walker.jpg");
        phoneWithAccelerometer();
        final HotAreaRankActivity ranks = rankOfPark();
        Screens.await(() -> Screens.shows(root(ranks), "runner"));
        final HotAreaShakeActivity shake = openShake(ranks);
        final TextView shown = shake.findViewById(R.id.header_name_tv);
        shakeAt(39.9051, 116.4052);
        Screens.await(() -> "walker".equals(shown.getText().toString()));

        ranks.findViewById(R.id.user_icon).performClick();
        final HotAreaUserInfoActivity info = next(ranks, HotAreaUserInfoActivity.class);
        info.findViewById(R.id.txt_nick).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        findEditText((ViewGroup) dialog.getWindow().getDecorView()).setText("Speedy");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> "Speedy".equals(((TextView) info.findViewById(R.id.txt_nick)).getText().toString()));

        shakeAt(39.9051, 116.4052);
        Screens.await(() -> "Speedy".equals(shown.getText().toString()));
    }

    /** Another tab of the ranking shows the one header, with my steps as that tab counts them. */
    @Test
    public void anotherTabKeepsOneHeader() throws Exception {
        final HotAreaRankActivity ranks = rankOfPark();
        Screens.await(() -> Screens.shows(root(ranks), "runner"));
        session.call("POST", "RunningHandler/postHotAreaWalkData", walker, "hotAreaData", "[{\"uuid\":\"" + walker.id
                + "_later\",\"name\":\"park\",\"startTime\":" + System.currentTimeMillis() / 1000 + ",\"areaId\":42,\"steps\":4000}]");

        ranks.findViewById(R.id.tab_btn2).performClick();

        final TextView steps = ranks.findViewById(R.id.header_step_tv);
        Screens.await(() -> "10000步".equals(steps.getText().toString()));
        // the pull-to-refresh row, the header, and the two walkers
        RecyclerView list = ranks.findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The phone's accelerometer, and its location found by GPS (the location client of this test's application). */
    private ShadowSensorManager phoneWithAccelerometer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Field single = GpsLocationManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null);           // the location client of this test's application
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    /** The ranking's screens button, and the tip's shake button, open the shake screen. */
    private static HotAreaShakeActivity openShake(HotAreaRankActivity ranks) {
        ranks.findViewById(R.id.btn_area_screen).performClick();
        Intent toTip = shadowOf(ranks).getNextStartedActivity();
        ActivityController<HotAreaShakeTipActivity> tip = Robolectric.buildActivity(HotAreaShakeTipActivity.class, toTip).setup();
        tip.get().findViewById(R.id.btn_shake).performClick();
        HotAreaShakeActivity shake = next(tip.get(), HotAreaShakeActivity.class);
        tip.pause().stop();
        return shake;
    }

    /** Shakes the phone (accelerometer samples about 150 ms apart) and then gives the fix it asks for. */
    private void shakeAt(double lat, double lng) throws Exception {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (float x : new float[] {0f, 2000f}) {   // strong enough to count even if a sample comes late
            Thread.sleep(150);             // the listener takes samples 100 ms apart
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {x, 0f, 0f}).build());
        }
        SocialServerSession.idleFor(300);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(here);
    }

    private HotAreaRankActivity rankOfPark() {
        SplashRet.HotAreas park = BannerCache.instance().getBannerVec().getHotAreas().get(0);
        return Robolectric.buildActivity(HotAreaRankActivity.class,
                new Intent(app, HotAreaRankActivity.class).putExtra("pref_hotarea_item_data", park)).setup().get();
    }

    private static View findButton(View root, String text) {
        if (root instanceof Button && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findButton(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText)
                return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
