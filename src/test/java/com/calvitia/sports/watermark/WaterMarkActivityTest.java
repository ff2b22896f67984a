package com.calvitia.sports.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.Screens;
import com.calvitia.sports.Track;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.competition.CompeteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The watermark camera: the preview opens once the camera permission is granted, the shutter
 * takes a picture (from the camera stand-in) that replaces the preview under the watermark, and
 * back returns to the live preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WaterMarkActivityTest {

    @Test
    public void takesPhotoUnderWatermarkAndGoesBackToPreview() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class,
                new Intent(app, WaterMarkActivity.class).putExtra("water_type", 3)).setup().get();
        // the preview is set up 250 ms after the permission is granted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull("camera fragment in the preview", activity.getFragmentManager().findFragmentById(R.id.fl_camera));

        View shutter = activity.findViewById(R.id.btn_takephoto);
        shutter.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_camera).getVisibility());
        assertEquals(View.GONE, ((View) shutter.getParent()).getVisibility());
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.btn_share).getParent()).getVisibility());

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_camera).getVisibility());
        assertEquals(View.VISIBLE, ((View) shutter.getParent()).getVisibility());
        assertTrue(shutter.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shutterDoesNothingUntilCameraIsReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Only created: the main looper has not run yet, so the preview set-up (posted 250 ms
        // ahead) has not placed the camera fragment. (setup() idles the looper, and background
        // HTTP retries that sleep through SystemClock move the shared clock past 250 ms.)
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class,
                new Intent(app, WaterMarkActivity.class).putExtra("water_type", 3)).create().get();
        assertEquals(null, activity.getFragmentManager().findFragmentById(R.id.fl_camera));
        View shutter = activity.findViewById(R.id.btn_takephoto);
        shutter.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_photo).getVisibility());
    }

    /** A run's watermark opens where the geocoder knows no address (province and city unknown). */
    @Test
    public void routeWatermarkOpensWhereNoAddressIsKnown() {
        WaterMarkActivity activity = routeWatermark().get();
        shadowOf(Looper.getMainLooper()).idle();     // the geocoder's answer
        assertFalse(activity.isFinishing());
    }

    /** A failed address lookup that answers after the screen has closed asks no more. */
    @Test
    public void addressLookupFailingAfterCloseIsNotAskedAgain() {
        ActivityController<WaterMarkActivity> screen = routeWatermark();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().onRegeocodeSearched(null, 1802);     // e.g. no network
        assertTrue("no new lookup's answer pending", shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The pace tile of a run whose pace is not known shows the placeholder. */
    @Test
    public void paceTileOfARunWithoutPaceShowsPlaceholder() throws Exception {
        CompeteServer srv = new CompeteServer();
        try {
            srv.content("Config/getMyWaterMark", "[{name:'配速',style:2}]");
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            Track track = new Track(1L);
            track.setDistance(5230f);
            final WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class,
                    new Intent(app, WaterMarkActivity.class).putExtra("water_type", 2).putExtra("TRACK", track)).setup().get();
            final LinearLayout tiles = (LinearLayout) activity.findViewById(R.id.indicator_layout);
            Screens.await(() -> tiles.getChildCount() > 0);
            assertEquals("--:--", ((TextView) tiles.getChildAt(0)).getText().toString());
        } finally {
            srv.stop();
        }
    }

    /** A run's watermark screen, for a 5.23 km run ending at 30.259, 120.151. */
    private ActivityController<WaterMarkActivity> routeWatermark() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Track track = new Track(1L);
        track.setDistance(5230f);
        Waypoint end = new Waypoint();
        end.setLatitude(30.259);
        end.setLongitude(120.151);
        return Robolectric.buildActivity(WaterMarkActivity.class,
                new Intent(app, WaterMarkActivity.class).putExtra("water_type", 2).putExtra("TRACK", track)
                        .putExtra("location", end)).setup();
    }
}
