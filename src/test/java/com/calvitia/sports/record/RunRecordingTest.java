package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.List;

/**
 * An outdoor run as the run screen drives it: its command broadcasts reach RecordTrackService
 * through RecordManager, GPS fixes come in through the location stand-in, and the finished run
 * is stored with its distance, time, pace and calories.
 */
@RunWith(RobolectricTestRunner.class)
public class RunRecordingTest {

    private App app;
    private ShadowLocationManager locations;
    private RecordTrackService service;
    private int startId;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // The test before may have left its database open (a late upload task reopens it): start on this one's.
        DatabaseManager.close();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setWeight("60");
        PrefUtils.setProfileUserEntity(app, profile);
        RunningSettings.getInstance().setRunningType(0);
        // Binding the location helper hands over the helper service's own binder.
        IBinder helper = Robolectric.buildService(LocationHelperService.class).get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationHelperService.class), helper);
        service = Robolectric.buildService(RecordTrackService.class).create().get();
    }

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    /** Sends a run command the way the run screen does and runs what reaches the service. */
    private void command(int status, int subStatus) {
        RecordManager.getInstance().resetToInit(app);
        Intent intent = new Intent(RecordManager.ACTION_RUNNING_CMD);
        intent.putExtra("running_status", status);
        intent.putExtra("running_substatus", subStatus);
        intent.putExtra("running_extra", "");
        app.sendBroadcast(intent);
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (RecordTrackService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A fix 4 s after the previous one, accuracy 10 m. */
    private void fix(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10f);
        l.setSpeed(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        float[] r = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, r);
        return r[0];
    }

    @Test
    public void gpsFixesBecomeAFinishedRunWithDistancePaceAndCalories() {
        command(1, 1);
        // The fixes come in faster (by the wall clock) than a runner moves, so the service holds
        // them back until six in a row confirm the movement, then writes them as a batch: the
        // first fix and the next six make six stored legs; the three left over are dropped at
        // the stop.
        double lat = 39.9, lng = 116.4, expected = 0;
        for (int i = 0; i < 10; i++) {
            double next = lat + 0.0002;
            fix(next, lng);
            if (i > 0 && i <= 6) {
                expected += meters(lat, lng, next, lng);
            }
            lat = next;
        }
        command(3, -1);

        List<Track> tracks = DatabaseManager.getDaoSessionInstance(app).getTrackDao().queryBuilder()
                .where(TrackDao.Properties.isFinished.eq(1)).list();
        assertEquals(1, tracks.size());
        Track run = tracks.get(0);
        assertEquals(expected, run.getDistance(), 2.0);
        assertEquals(run.getTotalTime() * 1000 / run.getDistance(), run.getSpeedPace(), 2.0);
        // The run screens are told the calories with each stored fix.
        long calorie = -1;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.calvitia.sports.location_in_background".equals(sent.getAction()) && sent.hasExtra("calorie")) {
                calorie = sent.getLongExtra("calorie", -1);
            }
        }
        assertEquals(Math.round(60 * 0.001 * expected * 1.036), calorie, 1);
    }

    @Test
    public void coarseAndRepeatedFixesAddNoDistance() {
        command(1, 1);
        fix(39.9, 116.4);
        fix(39.9, 116.4);                  // same place again
        Location coarse = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        coarse.setLatitude(39.91);
        coarse.setLongitude(116.4);
        coarse.setAccuracy(150f);          // worse than the 70 m limit
        coarse.setTime(System.currentTimeMillis());
        coarse.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(coarse);
        shadowOf(Looper.getMainLooper()).idle();
        command(3, -1);

        Track run = DatabaseManager.getDaoSessionInstance(app).getTrackDao().loadAll().get(0);
        assertEquals(0.0, run.getDistance(), 0.01);
    }

    @Test
    public void fixesWhilePausedAddNoDistance() {
        command(1, 1);
        fix(39.9, 116.4);
        command(2, -1);
        for (int i = 1; i <= 7; i++) {     // enough to be written if the run were going
            fix(39.9 + i * 0.0002, 116.4);
        }
        command(3, -1);

        Track run = DatabaseManager.getDaoSessionInstance(app).getTrackDao().loadAll().get(0);
        assertTrue(run.getIsFinished());
        assertEquals(0.0, run.getDistance(), 0.01);
    }
}
