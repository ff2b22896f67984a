package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.fragments.MapFragment;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The map screens: the nearby runners and run groups (from the stand-in server) on the map and in
 * its lists, the offline map's city list with a download started from it, and the home map's ad
 * countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    @Test
    public void nearbyRunnersAndGroupsAreMarkedOnTheMapListedAndFiltered() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        PaopaoAPI.getInstance().clearCookie();
        SocialServerSession session = new SocialServerSession();
        try {
            SocialServerSession.User me = session.register("walker");
            SocialServerSession.User runner = session.register("runner");
            SocialServerSession.User racer = session.register("racer");
            SocialServerSession.User far = session.register("far away");
            session.call("POST", "locationstate", runner, "Status", "0", "Latitude", "39.906", "Longitude", "116.406");
            session.call("POST", "locationstate", racer, "Status", "0", "Latitude", "39.9062", "Longitude", "116.4062");
            session.call("POST", "locationstate", far, "Status", "0", "Latitude", "31.23", "Longitude", "121.47");
            String phone = "13800000042";
            session.call("POST", "TokenHandler/getCheckCode", null, "PhoneNumber", phone);
            session.call("POST", "RunTeamServer/createRunTeam", runner, "name", "Morning Larks",
                    "checkNumber", session.server.checkCodeFor(phone), "creatorPhoneNumber", phone,
                    "location", "{\"city\":\"Beijing\",\"location\":\"park\",\"latitude\":39.904,\"longtitude\":116.404}");
            final FindNearbyWithMapActivity nearby = openNearbyAs(app, me);
            final MapView map = nearby.findViewById(R.id.map);
            Screens.await(() -> map.getMap().getMapScreenMarkers().size() == 2);
            List<Marker> markers = map.getMap().getMapScreenMarkers();
            boolean runnerMarked = false, groupMarked = false;
            for (Marker m : markers) {
                runnerMarked |= Math.abs(m.getPosition().latitude - 39.906) < 1e-3;   // with the racer nearby
                groupMarked |= Math.abs(m.getPosition().latitude - 39.904) < 1e-6;
            }
            assertTrue(runnerMarked && groupMarked);

            nearby.findViewById(R.id.imageView_people).performClick();
            assertTrue(listShows(nearby, "user", "runner", "racer"));
            nearby.findViewById(R.id.imageView_rungroup).performClick();
            assertTrue(listShows(nearby, "rungroup", "Morning Larks"));
            // a tap on the group's marker opens the group's card
            Marker group = markers.get(Math.abs(markers.get(0).getPosition().latitude - 39.904) < 1e-6 ? 0 : 1);
            tap(map, group);
            assertTrue(listShows(nearby, "rungroup", "Morning Larks"));

            // The filter keeps only the runners on the map.
            ((View) nearby.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.nearby_pop_tv2).performClick();
            markers = map.getMap().getMapScreenMarkers();
            assertEquals(1, markers.size());
            assertEquals(39.906, markers.get(0).getPosition().latitude, 1e-3);
        } finally {
            session.stop();
        }
    }

    /** The nearby map opened as this user; the discovery screen opens it once the phone has been located. */
    private static FindNearbyWithMapActivity openNearbyAs(App app, SocialServerSession.User me) throws Exception {
        SocialServerSession.logInApp(me);
        PrefUtils.setProfileUserEntity(app, UserManager2.getInstance().getCurrentUser());
        locatedAtTheSquare(app);
        return Robolectric.buildActivity(FindNearbyWithMapActivity.class).setup().get();
    }

    /** A finger's tap on the marker where the map draws it. */
    private static void tap(MapView map, Marker marker) {
        Point at = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /** The phone located at 39.905, 116.405, with the location client of this test's application. */
    private static void locatedAtTheSquare(App app) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Field single = GpsLocationManager.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.905);
        here.setLongitude(116.405);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(here);
    }

    /** A tap on a nearby runner's marker opens the runner's card, whose 关注 follows the runner. */
    @Test
    public void aNearbyRunnersCardFollowsTheRunner() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        PaopaoAPI.getInstance().clearCookie();
        SocialServerSession session = new SocialServerSession();
        try {
            SocialServerSession.User me = session.register("walker");
            SocialServerSession.User runner = session.register("runner");
            session.call("POST", "locationstate", runner, "Status", "0", "Latitude", "39.906", "Longitude", "116.406");
            final FindNearbyWithMapActivity nearby = openNearbyAs(app, me);
            final MapView map = nearby.findViewById(R.id.map);
            Screens.await(() -> map.getMap().getMapScreenMarkers().size() == 1);
            tap(map, map.getMap().getMapScreenMarkers().get(0));
            SocialServerSession.idleFor(100);
            DialogFragment card = (DialogFragment) nearby.getSupportFragmentManager().findFragmentByTag("user");
            final TextView follow = card.getDialog().findViewById(R.id.item_nearby_foucs_btn);
            assertEquals("关注", follow.getText().toString());

            Screens.touch(card.getDialog().getWindow().getDecorView(), follow);   // a finger's tap on 关注
            Screens.await(() -> "已关注".contentEquals(follow.getText()));
            assertEquals(String.valueOf(runner.id), session.call("GET", "follows", me)
                    .getJSONArray("response").getJSONObject(0).getString("DigitalId"));
        } finally {
            session.stop();
        }
    }

    /** Whether the list of this tag shows a row for each text, laid out and visible. */
    private static boolean listShows(FindNearbyWithMapActivity nearby, String tag, String... texts) throws Exception {
        SocialServerSession.idleFor(100);
        DialogFragment list = (DialogFragment) nearby.getSupportFragmentManager().findFragmentByTag(tag);
        boolean shown = true;
        for (String text : texts) {
            View row = Screens.find(list.getDialog().getWindow().getDecorView(), text);
            shown &= row != null && row.isShown();
        }
        list.dismiss();
        SocialServerSession.idleFor(50);
        return shown;
    }

    @Test
    public void aCityOfTheOfflineListIsDownloadedAfterTheMobileDataWarning() throws Exception {
        // Opened from the settings screen.
        final OfflineMapActivity offline = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        ExpandableListView cities = offline.findViewById(R.id.allcity_list);
        assertEquals(5, cities.getExpandableListAdapter().getGroupCount());
        assertEquals("▶ 广东", groupText(cities, 3));
        assertEquals("▶ 直辖市", groupText(cities, 1));
        assertEquals(4, cities.getExpandableListAdapter().getChildrenCount(1));

        final View guangzhou = cities.getExpandableListAdapter().getChildView(3, 0, false, null, new FrameLayout(offline));
        SocialServerSession.idleFor(50);
        assertEquals("广州市", ((TextView) guangzhou.findViewById(R.id.name)).getText().toString());
        assertEquals("45.0 M", ((TextView) guangzhou.findViewById(R.id.download_progress_status)).getText().toString());

        // On mobile data the download asks first; confirming it starts the download.
        guangzhou.findViewById(R.id.download_status_image).performClick();
        Intent warning = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineMapDownWarningDlgActivity.class.getName(), warning.getComponent().getClassName());
        OfflineMapDownWarningDlgActivity dialog = Robolectric.buildActivity(OfflineMapDownWarningDlgActivity.class, warning)
                .setup().get();
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();

        Screens.await(() -> "安装成功".equals(childStatus(offline, 3, 0)));
    }

    @Test
    public void theHomeMapCountsTheAdDownBySeconds() throws Exception {
        // The splash answer of the launch, with an ad that ends in an hour.
        SplashRet splash = new SplashRet();
        SplashRet.SplashEntity ad = new SplashRet.SplashEntity();
        ad.setHomepageAdsText("Night run tonight");
        ad.setHomepageAdsTimerEndTime(System.currentTimeMillis() / 1000 + 3600);
        splash.setResponse(new SplashRet.BannerVec().setSplashEntity(ad));
        UserManager.INSTACNE.setSplashRet(splash);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MapFragment()).commitNow();
        // The resume's redraw of the tip runs first; it restarts the one-second tick.
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = home.findViewById(R.id.textView2);
        assertEquals("Night run tonight", ((TextView) home.findViewById(R.id.textView1)).getText().toString());
        long shown = seconds(countdown);
        assertTrue(shown <= 3600 && shown > 3000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        long later = seconds(countdown);
        assertTrue(later < shown && later > 3000);
        UserManager.INSTACNE.setSplashRet(null);
    }

    /** The seconds of a shown [h:]mm:ss countdown. */
    private static long seconds(TextView countdown) {
        long s = 0;
        for (String part : countdown.getText().toString().split(":"))
            s = s * 60 + Long.parseLong(part);
        return s;
    }

    private static String groupText(ExpandableListView list, int group) {
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)).getText().toString();
    }

    private static String childStatus(OfflineMapActivity offline, int group, int child) throws Exception {
        ExpandableListView cities = offline.findViewById(R.id.allcity_list);
        View row = cities.getExpandableListAdapter().getChildView(group, child, false, null, new FrameLayout(offline));
        SocialServerSession.idleFor(20);
        return ((TextView) row.findViewById(R.id.download_progress_status)).getText().toString();
    }
}
