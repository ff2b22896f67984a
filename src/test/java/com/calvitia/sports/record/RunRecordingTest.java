package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.manager.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    private RunDriver run;

    @Before
    public void setUp() {
        run = new RunDriver();
        app = run.app;
        run.service = Robolectric.buildService(RecordTrackService.class).create().get();
    }

    @After
    public void tearDown() {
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
        coarse.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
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
}
