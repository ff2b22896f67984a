package com.calvitia.sports.treasure;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.competition.CompeteServer;
import com.calvitia.sports.competition.finish.PassWithTicketDialog;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.TreasureStoreManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.TreasureStoreAdminRet;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A treasure hunt: the list of the city's hunts, signing up on its page (which then lists the
 * treasures, the nearest marked, and shows them on the map), and finding a treasure on the spot:
 * the AR screen reports the find, the server hands out a prize code, shown to copy or exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureHuntTest {

    private final Application app = RuntimeEnvironment.getApplication();
    CompeteServer srv;
    Intent huntIntent;

    @Before
    public void setUp() throws Exception {
        File target = new File(app.getCacheDir(), "target.jpg");
        File effect = new File(app.getCacheDir(), "effect.mp4");
        Files.write(target.toPath(), new byte[]{1, 2, 3});
        Files.write(effect.toPath(), new byte[]{4, 5, 6});
        srv = new CompeteServer();
        srv.content("treasure/activities", "[{id:7,name:'西湖寻宝',issuer_name:'跑跑',status:2,is_need_sign_in:1,agree_url:'',"
                + "start_datetime:'2026-12-01 08:00:00',end_datetime:'2027-01-01 20:00:00',activity_desc:'找到两处宝藏',"
                + "accomplish_desc:'全部找到有大奖',items:["
                + "{id:71,name:'断桥宝藏',desc:'桥头石狮下',ticket_desc:'咖啡券',exchangeUrl:'http://127.0.0.1/exchange',"
                + "longitude:120.1510,latitude:30.2590,prize_type:1,codes:['C-100'],"
                + "target_pic_url:'" + target.toURI() + "',effect_url:'" + effect.toURI() + "'},"
                + "{id:72,name:'雷峰塔宝藏',desc:'塔下',longitude:120.1490,latitude:30.2310,prize_type:1,codes:[]}]}]");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field single = GpsLocationManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null);        // the location client of this test's application
        Field stores = TreasureStoreManager.class.getDeclaredField("instance");
        stores.setAccessible(true);
        stores.set(null, null);        // the stored treasures of this test's application
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    /** The phone is at this place (through the location stand-in, fed from android.location). */
    private void standAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static void layout(Activity a) {
        CompeteServer.layout(a);
    }

    private TreasureListActivity openList() throws Exception {
        final TreasureListActivity list = Robolectric.buildActivity(TreasureListActivity.class,
                new Intent().putExtra("city_code", 330100L)).setup().get();
        Screens.await(() -> {
            layout(list);
            return Screens.shows(list.findViewById(R.id.recyclerview), "西湖寻宝");
        });
        return list;
    }

    /** Taps the hunt in the list and opens its page. */
    private TreasureDetailActivity openHunt(TreasureListActivity list) {
        ViewGroup rows = (ViewGroup) list.findViewById(R.id.recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Screens.shows(rows.getChildAt(i), "西湖寻宝"))
                rows.getChildAt(i).performClick();
        huntIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(TreasureDetailActivity.class.getName(), huntIntent.getComponent().getClassName());
        return Robolectric.buildActivity(TreasureDetailActivity.class, huntIntent).setup().get();
    }

    @Test
    public void signingUpListsTheTreasuresNearestFirstAndShowsThemOnTheMap() throws Exception {
        TreasureListActivity list = openList();
        View rows = list.findViewById(R.id.recyclerview);
        assertTrue(Screens.shows(rows, "未报名"));
        assertTrue(Screens.shows(rows, "活动中"));
        assertTrue(Screens.shows(rows, "发布方：跑跑"));

        final TreasureDetailActivity hunt = openHunt(list);
        hunt.findViewById(R.id.btn_signup).performClick();
        assertEquals("同意活动条款和规则后才可以报名", Screens.toast());
        ((CheckBox) hunt.findViewById(R.id.cb_protocol)).setChecked(true);
        standAt(30.2320, 120.1492);          // by the pagoda
        Thread.sleep(600);                   // the button takes one tap per half second
        hunt.findViewById(R.id.btn_signup).performClick();
        final View page = hunt.getWindow().getDecorView();
        Screens.await(() -> {
            standAt(30.2320, 120.1492);
            return Screens.shows(page, "藏宝点2：雷峰塔宝藏");
        });
        assertEquals("报名成功", Screens.toast());
        assertTrue(Screens.shows(page, "藏宝点1：断桥宝藏"));
        View nearest = Screens.find(page, "藏宝点2：雷峰塔宝藏");
        assertTrue(Screens.shows((View) nearest.getParent(), "最近"));
        assertFalse(Screens.shows((View) Screens.find(page, "藏宝点1：断桥宝藏").getParent(), "最近"));
        // the treasures stand one under another, as wide as the page, in its scroll view (before, side by side, off the screen's edge, and nothing scrolled)
        layout(hunt);
        assertTrue(Screens.shows(hunt.findViewById(R.id.scroll_view), "藏宝点2：雷峰塔宝藏") && ((View) nearest.getParent()).getWidth() == 1080);

        // back on the list the hunt shows as signed up
        hunt.finish();
        shadowOf(list).receiveResult(huntIntent, shadowOf(hunt).getResultCode(), null);
        layout(list);
        assertTrue(Screens.shows(list.findViewById(R.id.recyclerview), "已报名"));

        hunt.findViewById(R.id.btn_map).performClick();
        Intent map = shadowOf(hunt).getNextStartedActivity();
        assertEquals(TreasureMapModeActivity.class.getName(), map.getComponent().getClassName());
        TreasureMapModeActivity mapMode = Robolectric.buildActivity(TreasureMapModeActivity.class, map).setup().get();
        List<String> names = new ArrayList<String>();
        for (Marker m : ((MapView) mapMode.findViewById(R.id.map)).getMap().getMapScreenMarkers())
            if (m.getObject() instanceof GetTreasureTaskDetailRet.TreasureTaskItemEntity)
                names.add(((GetTreasureTaskDetailRet.TreasureTaskItemEntity) m.getObject()).name);
        assertEquals(2, names.size());
        assertTrue(names.contains("断桥宝藏") && names.contains("雷峰塔宝藏"));
        // once located, the camera fits every treasure into the map's own size
        final MapView mapView = mapMode.findViewById(R.id.map);
        Screens.await(() -> {
            standAt(30.2320, 120.1492);
            for (Marker m : mapView.getMap().getMapScreenMarkers()) {
                Point p = mapView.getMap().getProjection().toScreenLocation(m.getPosition());
                if (p.x < 0 || p.y < 0 || p.x > mapView.getWidth() || p.y > mapView.getHeight())
                    return false;
            }
            return mapView.getHeight() > 0;
        });
        // a tap on the pagoda's marker opens that treasure
        for (Marker m : mapView.getMap().getMapScreenMarkers())
            if (m.getObject() != null && "雷峰塔宝藏".equals(((GetTreasureTaskDetailRet.TreasureTaskItemEntity) m.getObject()).name)) {
                Point p = mapView.getMap().getProjection().toScreenLocation(m.getPosition());
                long now = SystemClock.uptimeMillis();
                mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
                mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
            }
        Intent open = shadowOf(mapMode).getNextStartedActivityForResult().intent;
        assertEquals(TreasureTaskSingleItemDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("雷峰塔宝藏", ((GetTreasureTaskDetailRet.TreasureTaskItemEntity)
                open.getSerializableExtra("treasure_task_item_entity")).name);
        assertEquals(7, open.getLongExtra("treasure_activity_id", 0));
    }

    @Test
    public void beforeItsStartTheHuntCountsDownInsteadOfListingTreasures() throws Exception {
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        srv.content("treasure/activities", "[{id:7,name:'西湖寻宝',issuer_name:'跑跑',status:1,is_need_sign_in:0,"
                + "start_datetime:'" + tomorrow + "',end_datetime:'2099-01-01 20:00:00',"
                + "items:[{id:71,name:'断桥宝藏',longitude:120.1510,latitude:30.2590}]}]");
        final TreasureDetailActivity hunt = openHunt(openList());
        final TextView tips = (TextView) hunt.findViewById(R.id.tv_countdown_tips);
        Screens.await(() -> "距离比赛开始还有".equals(tips.getText().toString()));
        assertEquals(View.VISIBLE, ((View) hunt.countdownView.getParent()).getVisibility());
        assertFalse(Screens.shows(hunt.getWindow().getDecorView(), "藏宝点1：断桥宝藏"));
    }

    @Test
    public void aListRowReusedForAHuntWithoutANameDropsTheOldName() throws Exception {
        srv.content("treasure/activities", "[{id:7,name:'西湖寻宝',issuer_name:'跑跑',status:2,is_need_sign_in:0,"
                + "start_datetime:'2026-12-01 08:00:00',end_datetime:'2027-01-01 20:00:00',items:[]},"
                + "{id:8,name:'',issuer_name:'跑跑',status:2,is_need_sign_in:0,"
                + "start_datetime:'2026-12-01 08:00:00',end_datetime:'2027-01-01 20:00:00',items:[]}]");
        TreasureListActivity list = openList();
        assertEquals(2, list.taskList.size());
        TreasureListActivity.TaskAdapter adapter = list.new TaskAdapter();
        TreasureListActivity.TaskAdapter.TaskViewHolder row =
                adapter.onCreateViewHolder((ViewGroup) list.findViewById(R.id.recyclerview), 0);
        int named = "西湖寻宝".equals(list.taskList.get(0).getName()) ? 0 : 1;
        adapter.onBindViewHolder(row, named);
        adapter.onBindViewHolder(row, 1 - named);      // the row scrolled out and reused
        assertEquals("", row.titleText.getText().toString());
    }

    @Test
    public void findingATreasureOnTheSpotHandsOutItsPrizeCode() throws Exception {
        srv.call("treasure/signupact", null, "activityId=7");
        final TreasureDetailActivity hunt = openHunt(openList());
        final View page = hunt.getWindow().getDecorView();
        Screens.await(() -> {
            standAt(30.2590, 120.1511);
            return Screens.shows(page, "藏宝点1：断桥宝藏");
        });
        ((View) Screens.find(page, "藏宝点1：断桥宝藏").getParent()).performClick();
        Intent open = shadowOf(hunt).getNextStartedActivityForResult().intent;
        assertEquals(TreasureTaskSingleItemDetailActivity.class.getName(), open.getComponent().getClassName());

        final TreasureTaskSingleItemDetailActivity spot = Robolectric.buildActivity(TreasureTaskSingleItemDetailActivity.class, open)
                .setup().get();
        final TextView start = (TextView) spot.findViewById(R.id.btn_start);
        while (shadowOf(spot).getNextStartedActivity() != null)
            ;                                // the screens opened on the way here
        final Intent[] ar = new Intent[1];
        Screens.await(() -> {
            standAt(30.2590, 120.1511);      // a few metres from the treasure
            if (start.isEnabled() && "开始寻宝".equals(start.getText().toString()))
                start.performClick();
            ar[0] = shadowOf(spot).getNextStartedActivity();
            return ar[0] != null;
        });
        assertEquals(TreasureARActivity.class.getName(), ar[0].getComponent().getClassName());

        // the AR scene reports the treasure found and its video played
        final TreasureARActivity scene = Robolectric.buildActivity(TreasureARActivity.class, ar[0]).setup().get();
        scene.arTrackNotice("videoEnd");
        final Dialog[] prize = new Dialog[1];
        Screens.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof PassWithTicketDialog)
                    prize[0] = d;
            return prize[0] != null && "C-100".equals(((TextView) prize[0].findViewById(R.id.tv_ticket_code)).getText().toString());
        });
        assertEquals("咖啡券", ((TextView) prize[0].findViewById(R.id.tv_ticket)).getText().toString());

        // back on the treasure's page: its ticket, to copy or to exchange
        shadowOf(spot).receiveResult(ar[0], shadowOf(scene).getResultCode(), shadowOf(scene).getResultIntent());
        assertEquals("已找到", start.getText().toString());
        ViewGroup pass = (ViewGroup) spot.findViewById(R.id.ll_pass);
        assertEquals("C-100", ((TextView) pass.findViewById(R.id.tv_ticket)).getText().toString());
        pass.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("C-100", clip.getPrimaryClip().getItemAt(0).getText().toString());
        pass.findViewById(R.id.tv_exchange).performClick();
        Intent web = shadowOf(spot).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1/exchange"), web.getParcelableExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI"));

        // the server keeps the find: the hunt's page lists the treasure as found, with the same code
        JSONObject found = srv.call("treasure/treasureactdetail", null, "activityId=7");
        assertTrue(found.getJSONObject("response").getJSONArray("items").getJSONObject(0)
                .getBooleanValue("is_me_finished"));
        assertEquals("C-100", found.getJSONObject("response").getJSONArray("items").getJSONObject(0).getString("code"));
    }

    /** The user administers the store 断桥咖啡, as the home screen learns at start (HomeFragment). */
    private void beStoreAdmin() {
        srv.content("treasure/admins", "[{uid:'" + srv.userId + "',name:'断桥咖啡',hot_area_id:9}]");
        final boolean[] known = new boolean[1];
        ApiRequests.getTreasureStoreAdminInfo(new PaopaoResponseHandler() {
            public void onSuccess(BaseResponseInfo r) {
                TreasureStoreManager.getInstance().setTreasureStoreAdminInfo((TreasureStoreAdminRet) r);
            }
            public void onError(BaseResponseInfo r) {
            }
            public void onFinish() {
                known[0] = true;
            }
        });
        Screens.await(() -> known[0]);
    }

    /** The store screen as the capture screen opens it: the photographed clue and the place (断桥东). */
    private TreasureStoreDetailActivity openStore() throws Exception {
        return storeScreen().get();
    }

    private ActivityController<TreasureStoreDetailActivity> storeScreen() throws Exception {
        File clue = new File(app.getCacheDir(), "clue.jpg");
        Files.write(clue.toPath(), new byte[]{9, 9, 9});
        RunGroupLocation place = new RunGroupLocation();
        place.setLatitude(30.2590);
        place.setLongitude(120.1510);
        place.setAddress("断桥东");
        place.setPoiname("断桥");
        return Robolectric.buildActivity(TreasureStoreDetailActivity.class, new Intent()
                .putExtra("treasure_store_test_pic_path", clue.getPath()).putExtra("intent_rungroup_location", place)).setup();
    }

    @Test
    public void aStoreAdminPlacesATreasureInHisHotArea() throws Exception {
        beStoreAdmin();
        final TreasureStoreDetailActivity store = openStore();
        ((TextView) store.findViewById(R.id.treasure_store_name_et)).setText("宝");
        store.findViewById(R.id.btn_submit).performClick();
        assertEquals("藏宝点名称应该在2-10个字符", Screens.toast());
        ((TextView) store.findViewById(R.id.treasure_store_name_et)).setText("石狮宝藏");
        ((TextView) store.findViewById(R.id.treasure_store_desc_et)).setText("狮子脚下");
        Thread.sleep(600);
        store.findViewById(R.id.btn_submit).performClick();
        final Intent[] list = new Intent[1];
        Screens.await(() -> (list[0] = shadowOf(store).getNextStartedActivity()) != null);
        assertEquals(TreasureStoreListActivity.class.getName(), list[0].getComponent().getClassName());

        final TreasureStoreListActivity stores = Robolectric.buildActivity(TreasureStoreListActivity.class, list[0]).setup().get();
        layout(stores);
        ViewGroup rows = (ViewGroup) stores.findViewById(R.id.listview);
        assertEquals(1, rows.getChildCount());
        assertTrue(Screens.shows(rows.getChildAt(0), "石狮宝藏"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_trans_status).getVisibility());
    }

    @Test
    public void aTreasureMovedInThePickerIsKeptWithItsNewAddress() throws Exception {
        beStoreAdmin();
        final TreasureStoreDetailActivity store = openStore();
        store.openLocationPicker();
        Intent picker = shadowOf(store).getNextStartedActivityForResult().intent;
        RunGroupLocation moved = new RunGroupLocation();
        moved.setLatitude(30.2310);
        moved.setLongitude(120.1490);
        moved.setAddress("雷峰塔下");
        moved.setPoiname("雷峰塔");
        shadowOf(store).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("intent_rungroup_location", moved));
        ((TextView) store.findViewById(R.id.treasure_store_name_et)).setText("塔下宝藏");
        store.findViewById(R.id.btn_submit).performClick();
        final TreasureStoreItemEntity[] kept = new TreasureStoreItemEntity[1];
        Screens.await(() -> {
            for (TreasureStoreItemEntity t : TreasureStoreManager.getInstance().getItemList())
                if ("塔下宝藏".equals(t.name) && t.isSuccess)
                    kept[0] = t;
            return kept[0] != null;
        });
        assertEquals(30.2310, kept[0].latitude, 1e-9);
        assertEquals("雷峰塔下", kept[0].address);
    }

    @Test
    public void leavingTheStoreScreenStopsItsMapsLocationUpdates() throws Exception {
        beStoreAdmin();
        ActivityController<TreasureStoreDetailActivity> store = storeScreen();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        store.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aStoreRowSlidOpenAgainAfterClosingStaysOpen() {
        TreasureStoreItemEntity item = new TreasureStoreItemEntity();
        item.name = "井边宝藏";
        item.hot_area_id = 9;
        item.timeStamp = System.currentTimeMillis();
        item.target_pic_url = "";
        TreasureStoreManager.getInstance().addNewTreasureStoreItem(item);
        TreasureStoreListActivity stores = Robolectric.buildActivity(TreasureStoreListActivity.class).setup().get();
        layout(stores);
        View name = Screens.find(stores.findViewById(R.id.listview), "井边宝藏");
        while (!(name instanceof SwipeLayout))
            name = (View) name.getParent();
        SwipeLayout row = (SwipeLayout) name;
        slide(row, 900, 300);                // open
        slide(row, 500, 500);                // a tap on the open row closes it
        slide(row, 900, 300);                // open again
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        row.computeScroll();
        assertEquals(row.findViewById(R.id.btn_delete).getWidth(), row.getScrollX());
    }

    private static void slide(SwipeLayout row, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        row.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 30, 0));
        if (fromX != toX) {
            row.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 30, 0));
            row.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 30, 0));
        }
        row.onTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, 30, 0));
    }
}
