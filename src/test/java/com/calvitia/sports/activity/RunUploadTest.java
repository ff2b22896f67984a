package com.calvitia.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.FragmentTabHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Screens;
import com.calvitia.sports.Track;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.manager.TrackManager;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.task.RunnningDataUploadTaskItem;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

/**
 * A finished run saved by its detail screen (SaveRecordFunc) and uploaded by the app's upload
 * task reaches the server: listed, counted in the total and the ranking, its watermark path kept
 * with it; and a new phone of the same user gets the bests from the server's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RunUploadTest {

    private SocialServerSession session;
    private SocialServerSession.User user;
    private App app;

    @Before
    public void logIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        DatabaseManager.close();    // not one that a late task of the test before reopened
        // nor the task manager of a test before: it counts its uploads done by broadcasts to that test's app
        TaskManager.destroyInstance();
        session = new SocialServerSession();
        user = session.logInByPhone("runner-" + System.nanoTime());
        UserManager2.getInstance().getCurrentUser().setWeight("60");
    }

    @After
    public void stop() {
        PaopaoSession.getInstance().setCurrentUser(null);
        TaskManager.destroyInstance();
        DatabaseManager.close();
        session.stop();
    }

    /**
     * A treadmill run just finished as the recorder leaves it (a point every 100 m with the
     * distance and seconds so far), ended a minute ago, and saved by its detail screen opened
     * after the run (SaveRecordFunc queues its upload). The upload: going back from the screen
     * (the task manager's TrackUploadTask), or else the settings screen's sync row (its
     * RunnningDataUploadTaskItem, which also sends the watermark path); returns once the server
     * lists the run.
     */
    private Track run(String id, int hundreds, long secondsPer100, boolean back) {
        DaoSession db = DatabaseManager.getDaoSessionInstance(app);
        long end = System.currentTimeMillis() - 60_000;
        Track t = new Track();
        t.setId(id);
        t.setUserId(user.id);
        t.setRunningMode(RunningModes.MODE_INDOOR);
        t.setDistance(hundreds * 100f);
        t.setTotalTime(hundreds * secondsPer100);
        t.setStartTime(end - hundreds * secondsPer100 * 1000);
        t.setEndTime(end);
        long trackId = db.getTrackDao().insert(t);
        for (int i = 0; i <= hundreds; i++) {
            Waypoint p = new Waypoint();
            p.setTrackId(trackId);
            p.setLatitude(0.0);
            p.setLongitude(0.0);
            p.setAltitude(0.0);
            p.setSpeed(100f / secondsPer100);
            p.setAccuracy(0f);
            p.setTime(t.getStartTime() + i * secondsPer100 * 1000);
            p.setType(0L);
            p.setPedometerCount(i * 130L);
            p.setDistance(i * 100f);
            p.setTotalTime(i * secondsPer100);
            p.setStatus(0);
            db.getWaypointDao().insert(p);
        }
        db.clear();
        Intent after = new Intent(app, TrackDetailSherlockActivity.class)
                .putExtra("bundle_track_detail_type", 1).putExtra("TRACK", t);
        TrackDetailSherlockActivity detail = Robolectric.buildActivity(TrackDetailSherlockActivity.class, after).setup().get();
        Screens.await(() -> db.getTaskDBModelDao().count() > 0);
        if (back) {
            detail.onBackPressed();
        } else {
            // the settings screen syncs the tasks of the older session's user, as its login leaves it
            UserProfileEntity older = new UserProfileEntity();
            older.setDigitalId(user.id);
            PaopaoSession.getInstance().setCurrentUser(older);
            Robolectric.buildActivity(ConfigSherlockActivity.class).setup().get().findViewById(R.id.rl_updata).performClick();
        }
        Screens.await(() -> runs().toJSONString().contains(id));
        return t;
    }

    private JSONArray runs() throws Exception {
        return session.call("GET", "runningdatas", user).getJSONArray("response");
    }

    @Test
    public void anUploadedRunIsListedCountedAndKeepsItsWatermarkPath() throws Exception {
        Track t = run("run-one", 30, 30, false);
        String watermark = TrackManager.getWatermarkName(t);
        Screens.await(() -> watermark.equals(runs().getJSONObject(0).getString("WatermarkLocalPath")));
        // the upload's chain ends: its task done, the sync dialog closed, the item's thread ended
        Screens.await(() -> DatabaseManager.getDaoSessionInstance(app).getTaskDBModelDao().count() == 0
                && !ShadowDialog.getLatestDialog().isShowing()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(x -> x instanceof RunnningDataUploadTaskItem));

        GetRunningRecordsRet listed = JSON.parseObject(session.call("GET", "runningdatas", user).toJSONString(),
                GetRunningRecordsRet.class);
        assertEquals("run-one", listed.getResponse().get(0).uuid);
        assertEquals(3000, listed.getResponse().get(0).Distance, 0.5);
        assertEquals(3000, session.call("GET", "totalmile", user).getJSONObject("response").getDoubleValue("TotalMile"), 0.5);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(t.getStartTime());
        JSONObject month = session.call("GET", "sportMonthOrder", user, "Year", String.valueOf(start.get(Calendar.YEAR)),
                "Month", String.valueOf(start.get(Calendar.MONTH) + 1)).getJSONObject("response")
                .getJSONArray("currentmonth").getJSONObject(0);
        assertEquals(user.id, month.getLongValue("userId"));
        assertEquals(3000, month.getDoubleValue("total"), 0.5);
        // a watermark path for a run the user never uploaded is refused
        assertEquals(2, session.call("POST", "pathwatermark", user, "runningId", "no-run", "waterPath", "/x").getIntValue("code"));
    }

    /** A run whose detail drew its picture: the picture goes up first, then the run, on going back. */
    @Test
    public void aRunWithItsWatermarkPictureIsUploadedOnGoingBack() throws Exception {
        // the picture of the next run stored (named by its track id)
        long next = DatabaseManager.getDaoSessionInstance(app).getTrackDao().count() + 1;
        Files.write(Paths.get(PathUtils.getWatermarkForder(app) + next + ".watermark"), new byte[]{1, 2, 3});
        run("pictured-run", 30, 30, true);
        assertEquals(3000, runs().getJSONObject(0).getDoubleValue("distance"), 0.5);
        assertTrue(runs().getJSONObject(0).getString("watermarkServerUrl").contains("/watermark/"));
    }

    /** The network drops while queued uploads wait their turn: the batch ends, so a later sync uploads again. */
    @Test
    public void uploadsQueuedWhenTheNetworkDropsEndTheirBatch() throws Exception {
        TaskManager tasks = TaskManager.getInstance();
        tasks.addTaskWithBizIdAndType(1, PPTaskType.PPTaskTypeRunningDataUpload, app);
        tasks.addTaskWithBizIdAndType(2, PPTaskType.PPTaskTypeRunningDataUpload, app);
        tasks.syncLocalRunningDataToServer();
        Screens.await(tasks::isHasRunningTaskRun);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.await(() -> !tasks.isHasRunningTaskRun());
    }

    @Test
    public void aNewPhoneOfTheUserShowsTheBestsOfItsUploadedRuns() throws Exception {
        run("long-run", 55, 33, true);    // 5.5 km in 30:15, 5 km at 27:30
        run("fast-run", 30, 28, true);    // 3 km at 4:40 a km
        ListView records = bestsOnANewPhone();
        assertEquals("5.50", shown(records, 0, R.id.tv_distance));
        assertEquals(TimeUtils.formatElapsedTime(55 * 33), shown(records, 1, R.id.tv_distance));
        assertEquals(TimeUtils.formatSpeedPace(280, false), shown(records, 2, R.id.tv_distance));
        assertEquals(TimeUtils.formatElapsedTime(50 * 33), shown(records, 3, R.id.tv_distance));
        // no run reached 10 km: that best stays empty
        assertEquals("未完成", shown(records, 4, R.id.tv_content));
    }

    /**
     * The user's bests on the me tab of a new phone: no data of the app, a new process (no bests
     * held), the same user logging in.
     */
    private ListView bestsOnANewPhone() throws Exception {
        DatabaseManager.close();
        app.deleteDatabase(DatabaseManager.DB_NAME);
        PrefUtils.logout(app);
        Field pbs = PbManager.class.getDeclaredField("instance");
        pbs.setAccessible(true);
        pbs.set(null, null);
        SocialServerSession.User again = session.logInByPhone(user.name);
        // the profile as the login keeps it: the server's copy
        UserManager2.getInstance().setCurrentUser(JSON.parseObject(
                session.call("GET", "profile", again).getString("response"), ProfileUserEntity.class));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        Screens.await(() -> main.getSupportFragmentManager().findFragmentByTag("我") != null);
        ListView records = main.getSupportFragmentManager().findFragmentByTag("我").getView().findViewById(R.id.list);
        Screens.await(() -> records.getAdapter().getCount() == 7 && !shown(records, 0, R.id.tv_content).equals("未完成"));
        return records;
    }

    /** On a new phone a best's row opens its run, fetched from the server, with the best's badge. */
    @Test
    public void aBestTappedOnANewPhoneOpensItsRun() throws Exception {
        session.call("POST", "profile", user, "Weight", "60");   // as the user's profile gave it
        run("long-run", 55, 33, true);
        run("fast-run", 30, 28, true);
        ListView records = bestsOnANewPhone();
        while (shadowOf(app).getNextStartedActivity() != null) ;   // the screens started before
        records.getAdapter().getView(0, null, records).performClick();    // 最远距离
        Screens.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        TrackDetailSherlockActivity detail = Robolectric.buildActivity(TrackDetailSherlockActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView distance = detail.findViewById(R.id.tv_distance);
        Screens.await(() -> distance.getText().length() > 0);
        assertEquals("5.50", distance.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pb_newrecord).getVisibility());
    }

    /** The text the records list shows in a view of a row. */
    private static String shown(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        assertNotNull(v);
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
