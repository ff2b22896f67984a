package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.App;
import com.calvitia.sports.Screens;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.RunningTopRecordDao;
import com.calvitia.sports.SportRecord;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.activity.TrackDetailDataActivity;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.activity.TrackHistoryActivity;
import com.calvitia.sports.api.request.RecordReq;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.server.PaopaoServer;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.GeoDistanceUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.IphoneTreeView;
import com.calvitia.sports.widget.PullToRefreshIphoneTreeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A saved outdoor run as the records screens show it: listed in the history by month, its detail
 * computed from its points (distance, pace, the per-kilometre splits and the chart page), and
 * deleted from its detail, on the stand-in server too when it was uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RunHistoryTest {

    private static final long USER = 1001L;
    private static final double STEP = 0.0009;   // about 100 m of latitude
    private App app;
    private DaoSession session;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // The test before may have left its database open (a late upload task reopens it): start on this one's.
        DatabaseManager.close();
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setDigitalId(String.valueOf(USER));
        profile.setWeight("60");
        PrefUtils.setProfileUserEntity(app, profile);
        PrefUtils.setPassportInfoEntity(app, new PassportInfoEntity());
        session = DatabaseManager.getDaoSessionInstance(app);
    }

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    /**
     * A finished 2.5 km run: the first kilometre at 5:00/km, the second at 6:00/km, then 500 m
     * more at 5:00/km. Each point carries the run's distance and time so far, as the recorder
     * writes them.
     */
    private Track saveRun(long user, long endTime) {
        Track track = new Track();
        track.setUserId(user);
        track.setRunningMode(0);
        track.setDistance(2500f);
        track.setTotalTime(810L);
        track.setSpeedPace(324L);
        track.setCalories(155L);
        track.setStartTime(endTime - 810_000L);
        track.setEndTime(endTime);
        track.setIsFinished(true);
        long trackId = session.getTrackDao().insert(track);
        long time = 0;
        for (int i = 0; i <= 25; i++) {
            Waypoint p = new Waypoint();
            p.setTrackId(trackId);
            p.setLatitude(39.9 + i * STEP);
            p.setLongitude(116.4);
            p.setAltitude(50.0);
            p.setSpeed(3f);
            p.setAccuracy(10f);
            p.setTime(track.getStartTime() + time * 1000);
            p.setType(0L);
            p.setPedometerCount(i * 100L);
            p.setDistance(i * 100f);
            p.setTotalTime(time);
            p.setStatus(0);
            session.getWaypointDao().insert(p);
            time += (i >= 10 && i < 20) ? 36 : 30;
        }
        session.clear();
        return track;
    }

    /** Metres along the points from index a to index b, as the app measures between two fixes. */
    private static double legs(int a, int b) {
        double sum = 0;
        for (int i = a; i < b; i++) {
            sum += GeoDistanceUtils.distanceTo(point(i), point(i + 1));
        }
        return sum;
    }

    private static Waypoint point(int i) {
        Waypoint p = new Waypoint();
        p.setLatitude(39.9 + i * STEP);
        p.setLongitude(116.4);
        p.setAltitude(50.0);
        return p;
    }

    /** Runs the main looper, letting the screens' background steps finish, until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private TrackDetailSherlockActivity openDetailFromHistory() throws Exception {
        TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class).setup().get();
        IphoneTreeView list = ((PullToRefreshIphoneTreeView) history.findViewById(R.id.listView))
                .getRefreshableView();
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 1);
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("2.50", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(TrackDetailSherlockActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(TrackDetailSherlockActivity.class, detail).setup().get();
    }

    @Test
    public void aSavedRunIsListedAndItsDetailShowsTrackSplitsAndCharts() throws Exception {
        saveRun(USER, System.currentTimeMillis() - 86_400_000L);
        TrackDetailSherlockActivity detail = openDetailFromHistory();
        TextView pace = (TextView) detail.findViewById(R.id.tv_speed_pace);
        await(() -> pace.getText().length() > 0);
        assertEquals("2.50", ((TextView) detail.findViewById(R.id.tv_distance)).getText().toString());
        // The splits come from the points' own positions and times: 5:00 then 6:00 per 100 m legs.
        long fast = (long) (300_000 / legs(0, 10)), slow = (long) (360_000 / legs(10, 20));
        assertEquals(TimeUtils.formatSpeedPace(slow, false), ((TextView) detail.findViewById(R.id.tv_slow_speedpace)).getText().toString());
        assertEquals(TimeUtils.formatSpeedPace(fast, false), ((TextView) detail.findViewById(R.id.tv_fast_speedpace)).getText().toString());
        // The map is framed over the track and the route drawn on its mask.
        LatLng centre = ((MapView) detail.findViewById(R.id.map)).getMap().getCameraPosition().target;
        assertTrue(centre.latitude > 39.9 && centre.latitude < 39.9 + 25 * STEP);
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.rl_mask)).getChildCount());
        assertEquals(detail.findViewById(R.id.rl_mask).getHeight(), detail.findViewById(R.id.map).getHeight());

        detail.findViewById(R.id.data_btn).performClick();
        Intent data = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrackDetailDataActivity.class.getName(), data.getComponent().getClassName());
        Activity splits = Robolectric.buildActivity(TrackDetailDataActivity.class, data).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) splits.findViewById(R.id.moretab_viewPager).findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(slow, ((TrackStatistics) rows.getAdapter().getItem(1)).getPaceSpeed());
        assertTrue(((TrackStatistics) rows.getAdapter().getItem(1)).isSlow());
        // The chart page draws a bar per full kilometre at its pace.
        ViewPager pages = (ViewPager) splits.findViewById(R.id.moretab_viewPager);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        BarChart bars = (BarChart) pages.findViewById(R.id.bar_chart);
        assertEquals(pages.getWidth(), bars.getWidth());   // as wide as the page, not a chart's 50 dp
        List<BarEntry> perKm = ((BarDataSet) bars.getData().getDataSets().get(0)).getEntries();
        assertEquals(fast, perKm.get(1).getVal(), 0.5);
        assertEquals(slow, perKm.get(2).getVal(), 0.5);
    }

    /** The month's header pinned over the history is sized for its figures, filled in after it was first measured. */
    @Test
    public void theMonthsPinnedHeaderShowsItsFigures() throws Exception {
        saveRun(USER, System.currentTimeMillis() - 86_400_000L);
        TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class).setup().get();
        IphoneTreeView list = ((PullToRefreshIphoneTreeView) history.findViewById(R.id.listView)).getRefreshableView();
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        Field pinned = IphoneTreeView.class.getDeclaredField("headerView");
        pinned.setAccessible(true);
        TextView distance = (TextView) ((View) pinned.get(list)).findViewById(R.id.group_distance);
        assertEquals("2.50", distance.getText().toString());
        assertTrue(distance.getWidth() > 0);
    }

    /** Opens a saved run as the run screen does once it ends, and waits for its save (its upload queued). */
    private void openJustFinished(Track run) {
        Intent after = new Intent(app, TrackDetailSherlockActivity.class)
                .putExtra("bundle_track_detail_type", 1).putExtra("TRACK", run);
        Robolectric.buildActivity(TrackDetailSherlockActivity.class, after).setup();
        Screens.await(() -> session.getTaskDBModelDao().count() > 0);
        session.clear();
    }

    /** Under the shipped cheat rules (none from the server), a run just finished at a runner's pace counts in its month. */
    @Test
    public void aRunJustFinishedCountsInItsMonthsTotal() throws Exception {
        openJustFinished(saveRun(USER, System.currentTimeMillis() - 86_400_000L));
        TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class).setup().get();
        IphoneTreeView list = ((PullToRefreshIphoneTreeView) history.findViewById(R.id.listView)).getRefreshableView();
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        View month = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("2.50", ((TextView) month.findViewById(R.id.group_distance)).getText().toString());
    }

    /** A recorded run (its points carry the time so far) just finished is the user's longest run. */
    @Test
    public void aRecordedRunJustFinishedIsTheLongestRunsBest() throws Exception {
        Field pbs = PbManager.class.getDeclaredField("instance");
        pbs.setAccessible(true);
        pbs.set(null, null);   // no bests held from a test before
        Track run = saveRun(USER, System.currentTimeMillis() - 86_400_000L);
        run.setTemp1(4L);      // as the recorder marks its runs, with their average speed
        run.setAvgSpeed(3.1f);
        session.getTrackDao().update(run);
        openJustFinished(run);
        SportRecord longest = session.getRunningTopRecordDao().queryBuilder()
                .where(RunningTopRecordDao.Properties.PbType.eq(PbManager.PB_TYPE_TIME)).unique();
        assertEquals("810", longest.getExtraData());
        assertEquals(run.getTrackId(), longest.getTrackId());
    }

    /** The server's bests give 0 s for a 5 km the user never ran there: the phone's 5 km best stays. */
    @Test
    public void aFiveKmBestTheServerLacksIsKept() throws Exception {
        Field pbs = PbManager.class.getDeclaredField("instance");
        pbs.setAccessible(true);
        pbs.set(null, null);
        SportRecord mine = new SportRecord();
        mine.setPbType(PbManager.PB_TYPE_5K);
        mine.setExtraData("1500");
        mine.setDateTime("2020-05-01 08:00:00");
        mine.setSId(7L);
        mine.setSyncStatus(1L);
        mine.setTrackId(3L);
        mine.setUserId(UserManager2.getUserId());
        session.getRunningTopRecordDao().insert(mine);
        PbManager.getInstance().parsePbFromServer("{\"response\":{\"pb\":{\"_5km_pb_seconds\":0,"
                + "\"_5km_pb_datetime\":\"0000-00-00 00:00:00\",\"_5km_pb_sid\":0}}}");
        session.clear();
        assertEquals("1500", session.getRunningTopRecordDao().queryBuilder()
                .where(RunningTopRecordDao.Properties.PbType.eq(PbManager.PB_TYPE_5K)).unique().getExtraData());
    }

    @Test
    public void deletingARunFromItsDetailRemovesItsRows() throws Exception {
        PaopaoServer server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
        try {
            // The user is logged in on the server and the run was uploaded there (the app's upload body).
            JSONObject login = new JSONObject();
            login.put("PassportType", "test");
            login.put("UserSN", "runner");
            login = Screens.call(server.baseUrl() + "2/token", null, login.toJSONString()).getJSONObject("response");
            long user = login.getLongValue("DigitalId");
            ProfileUserEntity profile = new ProfileUserEntity();
            profile.setDigitalId(String.valueOf(user));
            profile.setWeight("60");
            PassportInfoEntity passport = new PassportInfoEntity();
            passport.setDigitalId(user);
            passport.setServerToken(login.getString("Token"));
            PrefUtils.setProfileUserEntity(app, profile);
            PrefUtils.setPassportInfoEntity(app, passport);
            UserManager2.getInstance().setCurrentUser(profile);
            UserManager2.getInstance().setPassportInfo(passport);
            Track run = saveRun(user, System.currentTimeMillis() - 86_400_000L);
            long sid = Screens.call(server.baseUrl() + "2/runningdata", passport.getServerToken(),
                    new RecordReq(run).toJson()).getJSONObject("response").getLongValue("SId");
            run.setSId(sid);
            session.getTrackDao().update(run);
            session.clear();
            assertEquals(1, Screens.call(server.baseUrl() + "2/runningdatas", passport.getServerToken(), null).getJSONArray("response").size());

            TrackDetailSherlockActivity detail = openDetailFromHistory();
            ((View) detail.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(confirm);
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(detail::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
            assertEquals(0, session.getTrackDao().queryBuilder()
                    .where(TrackDao.Properties.trackId.eq(run.getTrackId())).count());
            assertEquals(0, session.getWaypointDao().queryBuilder()
                    .where(WaypointDao.Properties.trackId.eq(run.getTrackId())).count());
            // The server no longer lists the run to sync, nor counts it in the total.
            JSONArray listed = Screens.call(server.baseUrl() + "2/runningdatas", passport.getServerToken(), null).getJSONArray("response");
            assertEquals(0, listed.size());
            assertEquals(0, Screens.call(server.baseUrl() + "2/totalmile", passport.getServerToken(), null)
                    .getJSONObject("response").getDoubleValue("TotalMile"), 0);
        } finally {
            // the next test logs in from the stored preferences again
            UserManager2.getInstance().setCurrentUser(null);
            UserManager2.getInstance().setPassportInfo(null);
            System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
