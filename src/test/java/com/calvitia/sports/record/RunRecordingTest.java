package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Screens;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.activity.TrackHistoryActivity;
import com.calvitia.sports.widget.IphoneTreeView;
import com.calvitia.sports.widget.PullToRefreshIphoneTreeView;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.manager.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * An outdoor run as the run screen drives it: its command broadcasts reach RecordTrackService
 * through RecordManager, GPS fixes come in through the location stand-in, and the finished run
 * is stored with its distance, time, pace and calories.
 */
@RunWith(RobolectricTestRunner.class)
public class RunRecordingTest {

    private App app;
    private RunDriver run;
    private ServiceController<RecordTrackService> service;

    @Before
    public void setUp() {
        run = new RunDriver();
        app = run.app;
        service = Robolectric.buildService(RecordTrackService.class).create();
        run.service = service.get();
    }

    @After
    public void tearDown() {
        // A service left running would take the next test's run commands too.
        service.destroy();
        DatabaseManager.close();
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        float[] r = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, r);
        return r[0];
    }

    @Test
    public void gpsFixesBecomeAFinishedRunWithDistancePaceAndCalories() {
        run.command(1, 1);
        // The fixes report a speed faster than a runner moves, so the service holds them back
        // until six in a row confirm the movement, then writes them as a batch: the first fix
        // and the next six make six stored legs; the three left over are dropped at the stop.
        double lat = 39.9, lng = 116.4, expected = 0;
        for (int i = 0; i < 10; i++) {
            double next = lat + 0.0002;
            run.fix(next, lng);
            run.speed = 20f;
            if (i > 0 && i <= 6) {
                expected += meters(lat, lng, next, lng);
            }
            lat = next;
        }
        run.command(3, -1);

        List<Track> tracks = DatabaseManager.getDaoSessionInstance(app).getTrackDao().queryBuilder()
                .where(TrackDao.Properties.isFinished.eq(1)).list();
        assertEquals(1, tracks.size());
        Track track = tracks.get(0);
        assertEquals(expected, track.getDistance(), 2.0);
        assertEquals(track.getTotalTime() * 1000 / track.getDistance(), track.getSpeedPace(), 2.0);
        // The run screens are told the calories with each stored fix.
        long calorie = -1;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calvitia.sports.location_in_background".equals(sent.getAction()) && sent.hasExtra("calorie")) {
                calorie = sent.getLongExtra("calorie", -1);
            }
        }
        assertEquals(Math.round(60 * 0.001 * expected * 1.036), calorie, 1);
    }

    /** Ten fast fixes heading east from lat, lng, then the stop: the six stored legs' true length. */
    private double runEast(double lat, double lng) {
        run.command(1, 1);
        double expected = 0;
        for (int i = 0; i < 10; i++) {
            double next = lng + 0.0002;
            run.fix(lat, next);
            run.speed = 20f;
            if (i > 0 && i <= 6) {
                expected += meters(lat, lng, lat, next);
            }
            lng = next;
        }
        run.command(3, -1);
        return expected;
    }

    @Test
    public void aRunSouthOfTheEquatorIsMeasuredAsRun() {
        double expected = runEast(-33.9, 151.2);
        Track track = DatabaseManager.getDaoSessionInstance(app).getTrackDao().loadAll().get(0);
        assertEquals(expected, track.getDistance(), 2.0);
    }

    @Test
    public void aRunOnAPhoneWithACommaDecimalSeparatorIsMeasured() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            double expected = runEast(39.9, 116.4);
            Track track = DatabaseManager.getDaoSessionInstance(app).getTrackDao().loadAll().get(0);
            assertEquals(expected, track.getDistance(), 2.0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void coarseAndRepeatedFixesAddNoDistance() {
        run.command(1, 1);
        run.fix(39.9, 116.4);
        run.fix(39.9, 116.4);                  // same place again
        Location coarse = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        coarse.setLatitude(39.91);
        coarse.setLongitude(116.4);
        coarse.setAccuracy(150f);          // worse than the 70 m limit
        coarse.setTime(System.currentTimeMillis());
        coarse.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        run.locations.simulateLocation(coarse);
        shadowOf(Looper.getMainLooper()).idle();
        run.command(3, -1);

        Track track = DatabaseManager.getDaoSessionInstance(app).getTrackDao().loadAll().get(0);
        assertEquals(0.0, track.getDistance(), 0.01);
    }

    @Test
    public void fixesWhilePausedAddNoDistance() {
        run.command(1, 1);
        run.fix(39.9, 116.4);
        run.command(2, -1);
        for (int i = 1; i <= 7; i++) {     // enough to be written if the run were going
            run.fix(39.9 + i * 0.0002, 116.4);
        }
        run.command(3, -1);

        Track track = DatabaseManager.getDaoSessionInstance(app).getTrackDao().loadAll().get(0);
        assertTrue(track.getIsFinished());
        assertEquals(0.0, track.getDistance(), 0.01);
    }

    /**
     * A stretch walked while the run is paused from the run screen adds nothing: only the legs run
     * before the pause and after the resume are shown and saved. The recorder's clock moves with
     * the test's, so fixes 4 s and 33 m apart come at a runner's speed and are written at once.
     */
    @Test
    @Config(instrumentedPackages = "com.calvitia.sports.record")
    public void aStretchWalkedWhilePausedIsNeitherShownNorSaved() {
        PrefUtils.setRunningStatus(app, 0);
        RecordingSherlockActivity screen = Robolectric.buildActivity(RecordingSherlockActivity.class).setup().get();
        run.deliver();
        Button start = (Button) screen.findViewById(R.id.btn_start);
        double lat = 39.9, expected = 0;
        for (int i = 0; i < 8; i++) {
            if (i == 3 || i == 5) {            // pause after three fixes, resume two fixes later
                start.performClick();
                run.deliver();
            }
            run.fix(lat += 0.0003, 116.4);
            // Counted: the legs between fixes taken while running, not the walk from the pause.
            expected += i == 1 || i == 2 || i == 6 || i == 7 ? meters(lat - 0.0003, 116.4, lat, 116.4) : 0;
        }
        assertEquals("暂停", start.getText().toString());
        Track track = DatabaseManager.getDaoSessionInstance(app).getTrackDao().queryBuilder()
                .where(TrackDao.Properties.isFinished.eq(0)).unique();
        assertEquals(expected, track.getDistance(), 2.0);
        String km = String.format(Locale.US, "%.2f", track.getDistance() / 1000);
        Screens.await(() -> Screens.shows(screen.getWindow().getDecorView(), km));

        Track saved = stopAndLoad(screen, track);
        assertTrue(saved.getIsFinished());
        assertEquals(expected, saved.getDistance(), 2.0);
    }

    /** Stops the run from the screen, confirms, and reads the track back as saved. */
    private Track stopAndLoad(RecordingSherlockActivity screen, Track track) {
        screen.findViewById(R.id.btn_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        run.deliver();
        DatabaseManager.getDaoSessionInstance(app).clear();
        return DatabaseManager.getDaoSessionInstance(app).getTrackDao().load(track.getTrackId());
    }

    @Test
    public void aRunFromTheRunScreenShowsItsFiguresAndIsSavedAndListed() {
        // The run screen hands the map's own position back to the map: the map must not loop on it.
        PrefUtils.setRunningStatus(app, 0);
        RecordingSherlockActivity screen = Robolectric.buildActivity(RecordingSherlockActivity.class).setup().get();
        run.deliver();
        double lat = 39.9, expected = 0;
        for (int i = 0; i < 7; i++) {          // a fix, then six held fast ones written as a batch
            run.fix(lat += 0.0002, 116.4);
            run.speed = 20f;
            expected += i > 0 ? meters(lat - 0.0002, 116.4, lat, 116.4) : 0;
        }
        Button start = (Button) screen.findViewById(R.id.btn_start);
        start.performClick();
        run.deliver();
        assertEquals("继续", start.getText().toString());
        start.performClick();
        run.deliver();
        assertEquals("暂停", start.getText().toString());
        Screens.await(() -> run.service.duration >= 2);
        run.speed = 5f;
        // A runner's speed by the clock: written at once, its leg from the pause point not counted.
        run.fix(lat + 0.0001, 116.4);

        Track track = DatabaseManager.getDaoSessionInstance(app).getTrackDao().queryBuilder()
                .where(TrackDao.Properties.isFinished.eq(0)).unique();
        assertEquals(expected, track.getDistance(), 2.0);
        String km = String.format(Locale.US, "%.2f", track.getDistance() / 1000);
        // The distance shown is already the stored one: wait for the screen to reload the stored time too.
        TextView shownTime = (TextView) screen.findViewById(R.id.tv_running_element2);
        Screens.await(() -> Screens.shows(screen.getWindow().getDecorView(), km)
                && TimeUtils.formatElapsedTime(track.getTotalTime()).equals(shownTime.getText().toString()));
        String pace = TimeUtils.formatSpeedPace((long) (track.getTotalTime() * 1000 / track.getDistance()), false);
        assertEquals(pace, ((TextView) screen.findViewById(R.id.tv_running_element3)).getText().toString());

        Track saved = stopAndLoad(screen, track);
        assertTrue(saved.getIsFinished());
        String time = TimeUtils.formatElapsedTime(saved.getTotalTime());
        String pace2 = TimeUtils.formatSpeedPace(saved.getSpeedPace(), false);
        TrackDetailSherlockActivity detail = Robolectric.buildActivity(TrackDetailSherlockActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView calories = (TextView) detail.findViewById(R.id.tv_calorie);
        Screens.await(() -> calories.getText().length() > 0);
        assertEquals(Math.round(60 * 0.001 * expected * 1.036), Long.parseLong(calories.getText().toString()), 1);
        for (String shown : new String[] {km, time, pace2}) {
            assertTrue(shown, Screens.shows(detail.getWindow().getDecorView(), shown));
        }

        TrackHistoryActivity history = Robolectric.buildActivity(TrackHistoryActivity.class).setup().get();
        IphoneTreeView list = ((PullToRefreshIphoneTreeView) history.findViewById(R.id.listView)).getRefreshableView();
        Screens.await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals(km, ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
    }
}
