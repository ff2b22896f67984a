package com.calvitia.sports.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.BannerCache;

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
 * Hot-area fences: walking into a hot area's region is broadcast as an entry with the area, and
 * walking out again as an exit; the fence the user is in is kept on the App.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceServiceTest {

    private App app;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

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
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Bundle> fenceEvents() {
        List<Bundle> events = new ArrayList<Bundle>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (GeoFenceActions.getGeoFenceBroadCastName(0).equals(sent.getAction())) {
                events.add(sent.getBundleExtra("pref_geofence_bundle"));
            }
        }
        return events;
    }

    @Test
    public void enteringAndLeavingAHotAreaIsBroadcast() {
        Robolectric.buildService(GeoFenceService.class, new Intent(app, GeoFenceService.class))
                .create().startCommand(0, 1);
        walkTo(39.80, 116.40);             // outside: nothing to tell
        assertEquals(0, fenceEvents().size());

        walkTo(39.905, 116.405);
        List<Bundle> events = fenceEvents();
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getInt("event"));
        assertEquals("42_0", events.get(0).getString("customId"));
        assertEquals("42_0", app.geoFenceId);

        walkTo(39.906, 116.406);           // still inside: no second entry
        assertEquals(1, fenceEvents().size());

        walkTo(39.95, 116.45);
        events = fenceEvents();
        assertEquals(2, events.size());
        assertEquals(2, events.get(1).getInt("event"));
        assertNull(app.geoFenceId);
    }

    @Test
    public void withoutHotAreasTheServiceStops() {
        BannerCache.instance().setBannerVec(new SplashRet.BannerVec());
        GeoFenceService service = Robolectric.buildService(GeoFenceService.class,
                new Intent(app, GeoFenceService.class).putExtra("reload", true)).create().startCommand(0, 1).get();
        assertEquals(true, shadowOf(service).isStoppedBySelf());
    }
}
