package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.pedometer.PedometerRecordManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.PullToRefreshIphoneTreeView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pedometer's days in the history (grouped by month) and in a month's column chart, uploaded
 * to the server when the history opens and restored from it by pulling the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerHistoryTest {

    private static final long DAY = 24 * 3600 * 1000L;

    private App app;
    private SocialServerSession session;
    private SocialServerSession.User walker;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        PaopaoAPI.getInstance().clearCookie();
        // The task queue listens on the application it was made with: one for this test's.
        Field tasks = TaskManager.class.getDeclaredField("instance");
        tasks.setAccessible(true);
        tasks.set(null, null);
        // The test before may have left its database open (its task thread reopens it late): start on this one's.
        DatabaseManager.close();
        session = new SocialServerSession();
        walker = session.register("walker");
        SocialServerSession.logInApp(walker);
        PrefUtils.setProfileUserEntity(app, UserManager2.getInstance().getCurrentUser());
    }

    @After
    public void tearDown() {
        session.stop();
        DatabaseManager.close();
    }

    /** A day's record as the step service leaves it: made by the record manager, then counted. */
    private PedometerRecord walked(long day, long steps) {
        PedometerRecord r = PedometerRecordManager.insertNewDay(day, 0, app);
        r.setStep_count(steps);
        DatabaseManager.getDaoSessionInstance(app).getPedometerRecordDao().update(r);
        return r;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String groupSteps(PedometerHistoryActivity history, int group) {
        ExpandableListAdapter adapter = history.treeView.getExpandableListAdapter();
        return text(adapter.getGroupView(group, false, null, new FrameLayout(history)), R.id.group_distance);
    }

    /** The day row the history list shows with its hot-area arrow, or null. */
    private static View shownDay(PedometerHistoryActivity history) {
        for (int i = 0; i < history.treeView.getChildCount(); i++) {
            View arrow = history.treeView.getChildAt(i).findViewById(R.id.item_hotarea_setting_arrow);
            if (arrow != null && arrow.isShown())
                return history.treeView.getChildAt(i);
        }
        return null;
    }

    private JSONArray serverWalkData() throws Exception {
        return session.call("GET", "RunningHandler/getWalkDatas", walker, "LastTime", "0")
                .getJSONObject("response").getJSONArray("walkDataVec");
    }

    @Test
    public void daysAreShownByMonthChartedByDayAndUploaded() throws Exception {
        long today = TimeUtils.getToday();
        // The first two days of a month before this one.
        long earlier = TimeUtils.getMonth(today - 40 * DAY);
        walked(today, 4200);
        walked(earlier, 7000);
        walked(TimeUtils.getDay(earlier + DAY + DAY / 2), 9000);

        final PedometerHistoryActivity history = Robolectric.buildActivity(PedometerHistoryActivity.class)
                .setup().get();
        Screens.await(() -> history.adapter.getGroupCount() == 2);
        assertEquals("4200", groupSteps(history, 0));
        assertEquals("16000", groupSteps(history, 1));

        // The month's summary opens its column chart: one bar a day, the average per walked day.
        View header = history.adapter.getGroupView(1, false, null, new FrameLayout(history));
        header.findViewById(R.id.tv_month_summary).performClick();
        Intent chartIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(RecordColumnChartActivity.class.getName(), chartIntent.getComponent().getClassName());
        // Handed over as the system hands it over: written to a parcel and read back.
        Parcel parcel = Parcel.obtain();
        chartIntent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        RecordColumnChartActivity chart = Robolectric.buildActivity(RecordColumnChartActivity.class, delivered)
                .setup().get();
        assertEquals("8000", text(chart.getWindow().getDecorView(), R.id.tv_month_summary));
        IBarDataSet bars = ((BarChart) chart.findViewById(R.id.chart)).getData().getDataSets().get(0);
        assertEquals(chart.getWindow().getDecorView().getWidth(), chart.findViewById(R.id.chart).getWidth());
        int dayOfMonth = TimeUtils.getDayIndexFromMonth(earlier);
        for (BarEntry bar : bars.getEntries()) {
            float expected = bar.getXIndex() == dayOfMonth ? 7000 : bar.getXIndex() == dayOfMonth + 1 ? 9000 : 0;
            assertEquals(expected, bar.getVal(), 0f);
        }

        // Opening the history synced the days to the server.
        Screens.await(() -> serverWalkData().size() == 3);
        long total = 0;
        for (int i = 0; i < 3; i++)
            total += serverWalkData().getJSONObject(i).getLongValue("stepCount");
        assertEquals(20200, total);
    }

    @Test
    public void pullingTheHistoryRestoresThisMonthsStepsFromTheServer() throws Exception {
        // Walked today on another phone.
        session.call("POST", "RunningHandler/postWalkData", walker,
                "Uuid", walker.id + "_" + DateFormat.format(TimeUtils.dashDateTimeFormat,
                        TimeUtils.getToday()), "StartTime", String.valueOf(TimeUtils.getToday() / 1000),
                "StepCount", "5300");
        walked(TimeUtils.getDay(TimeUtils.getToday() - 40 * DAY), 7000);

        ActivityController<PedometerHistoryActivity> c = Robolectric.buildActivity(PedometerHistoryActivity.class).setup();
        final PedometerHistoryActivity history = c.get();
        Screens.await(() -> history.adapter.getGroupCount() == 1);
        assertEquals("7000", groupSteps(history, 0));

        ((PullToRefreshIphoneTreeView) history.findViewById(R.id.pedometer_history_list)).setRefreshing();
        Screens.await(() -> history.adapter.getGroupCount() == 2);
        assertEquals("5300", groupSteps(history, 0));
        PedometerRecord today = DatabaseManager.getDaoSessionInstance(app).getPedometerRecordDao().queryBuilder()
                .where(PedometerRecordDao.Properties.startTime.eq(TimeUtils.getToday())).unique();
        assertEquals(5300L, (long) today.getStep_count());
    }
    @Test
    public void aDayShowsTheStepsWalkedInEachHotAreaFromTheServer() throws Exception {
        // The home screen's banner names the hot areas.
        SplashRet.HotAreas park = new SplashRet.HotAreas();
        park.id = 42;
        park.name = "park";
        SplashRet.BannerVec banner = new SplashRet.BannerVec();
        banner.setHotAreas(new ArrayList<SplashRet.HotAreas>(Arrays.asList(park)));
        BannerCache.instance().setBannerVec(banner);
        PedometerRecord today = walked(TimeUtils.getToday(), 4200);
        JSONObject inPark = new JSONObject();
        inPark.put("uuid", today.getUuid());
        inPark.put("name", "park");
        inPark.put("startTime", TimeUtils.getToday() / 1000 + 60);
        inPark.put("areaId", 42);
        inPark.put("steps", 1500);
        session.call("POST", "RunningHandler/postHotAreaWalkData", walker, "hotAreaData", "[" + inPark + "]");

        final PedometerHistoryActivity history = Robolectric.buildActivity(PedometerHistoryActivity.class)
                .setup().get();
        Screens.await(() -> history.adapter.getGroupCount() == 1);
        final View[] day = new View[1];
        Screens.await(() -> (day[0] = shownDay(history)) != null);
        day[0].performClick();
        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(PedometerDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        final PedometerDetailActivity detail = Robolectric.buildActivity(PedometerDetailActivity.class, detailIntent)
                .setup().get();
        final View root = detail.getWindow().getDecorView();
        Screens.await(() -> Screens.shows(root, "park")
                && Screens.shows(root, "其他区域"));
        assertTrue(Screens.shows(root, "1500"));
        assertTrue(Screens.shows(root, "2700"));
    }
}
