package com.calvitia.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvitia.sports.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start job: the splash runs its own animation and delayed steps on the main looper, then
 * leads on by itself. On a first run (logged out, guide not seen) it leads to the guide and
 * closes. The screens are named as the manifest names them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void firstRunGoesFromSplashToGuide() throws Exception {
        Activity splash = startLauncher();

        Intent next = waitForNextScreen(splash, 15);

        assertNotNull("the splash started no screen", next);
        assertEquals("com.calvitia.sports.activity.GuideActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static Activity startLauncher() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        launch.setClassName(app, launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher);
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    /** Runs the main looper one second at a time until the screen starts another one. */
    private static Intent waitForNextScreen(Activity screen, int maxSeconds) {
        Intent next = null;
        for (int second = 0; second < maxSeconds && next == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }
}
