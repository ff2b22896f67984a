package com.calvitia.sports.geofence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.calvitia.sports.App;
import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.BannerCache;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.pedometer.PedometerService;
import com.calvitia.sports.pedometer.StepSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hot-area fences: walking into a hot area's region is broadcast as an entry, on which the running
 * pedometer service records a hot-area step row for the signed-in user; the steps walked inside
 * are added to it, and walking out closes it, so later steps no longer count for the area.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceServiceTest {

    private App app;
    private ShadowLocationManager locations;
    private StepSensor steps;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        steps = new StepSensor();

        SplashRet.HotAreas park = new SplashRet.HotAreas();
        park.id = 42;
        park.name = "park";
        SplashRet.HotAreasItem region = new SplashRet.HotAreasItem();
        region.hotRegionPoints = Arrays.asList(point(39.90, 116.40), point(39.90, 116.41),
                point(39.91, 116.41), point(39.91, 116.40));
        park.regions = Arrays.asList(region);
        SplashRet.BannerVec banner = new SplashRet.BannerVec();
        List<SplashRet.HotAreas> areas = new ArrayList<SplashRet.HotAreas>();
        areas.add(park);
        banner.setHotAreas(areas);
        BannerCache.instance().setBannerVec(banner);
    }

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    private static SplashRet.HotAreasPoints point(double lat, double lng) {
        SplashRet.HotAreasPoints p = new SplashRet.HotAreasPoints();
        p.latitude = lat;
        p.longitude = lng;
        return p;
    }

    /** A fix a minute after the previous one (the service asks for one a minute). */
    private void walkTo(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<GeoFenceRecord> parkRecords() {
        return DatabaseManager.getDaoSessionInstance(app).getPedometerForHotAreaDao().queryBuilder()
                .where(PedometerForHotAreaDao.Properties.areaCode.eq(42L),
                        PedometerForHotAreaDao.Properties.userId.eq(1001L)).list();
    }

    private GeoFenceRecord parkRecord() {
        List<GeoFenceRecord> records = parkRecords();
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void enteringAndLeavingAHotAreaIsRecorded() {
        Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);
        Robolectric.buildService(GeoFenceService.class, new Intent(app, GeoFenceService.class))
                .create().startCommand(0, 1);
        steps.reading(5000, 60);           // first reading only sets the base
        walkTo(39.80, 116.40);             // outside: nothing recorded
        assertEquals(0, parkRecords().size());

        walkTo(39.905, 116.405);           // entry: a row for the fence, at the steps so far
        GeoFenceRecord park = parkRecord();
        assertEquals("42_0_cGFyaw==", park.getFenceID());
        assertEquals("park", park.getAreaName());
        assertEquals(1, (int) park.getStatus());
        assertEquals(5000L, (long) park.getCurrentSteps());
        assertEquals(0L, (long) park.getPedometerCount());

        steps.reading(5300, 60);           // 300 steps in the park
        walkTo(39.95, 116.45);             // exit closes the row
        park = parkRecord();
        assertEquals(2, (int) park.getStatus());
        assertEquals(300L, (long) park.getPedometerCount());

        steps.reading(5450, 60);           // steps outside are not the park's
        assertEquals(300L, (long) parkRecord().getPedometerCount());
    }

    @Test
    public void withoutHotAreasTheServiceStops() {
        BannerCache.instance().setBannerVec(new SplashRet.BannerVec());
        GeoFenceService service = Robolectric.buildService(GeoFenceService.class,
                new Intent(app, GeoFenceService.class).putExtra("reload", true)).create().startCommand(0, 1).get();
        assertEquals(true, shadowOf(service).isStoppedBySelf());
    }
}
