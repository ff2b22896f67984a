package com.calvitia.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.fragments.MapFragment;
import com.calvitia.sports.fragments.UserFragment;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.PrefUtils;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start job: the splash runs its own animation and delayed steps on the main looper, then
 * leads on by itself. On a first run (logged out, guide not seen) it leads to the guide and
 * closes, and the guide's last page leads on; later it leads to the login when logged out, and to the main tabs when a login is kept.
 * The screens are named as the manifest names them. The preferences live in a store that outlasts
 * one test, so each test sets the state it starts from.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private SocialServerSession srv;

    @Before
    public void setUp() throws Exception {
        srv = new SocialServerSession();
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    @Test
    public void firstRunGoesFromSplashToGuide() throws Exception {
        given(true, false);
        Activity splash = startLauncher();

        Intent next = waitForNextScreen(splash, 15);

        assertNotNull("the splash started no screen", next);
        assertEquals("com.calvitia.sports.activity.GuideActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the guide's start button shows on its last page and leads on to the pedometer check
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View start = guide.findViewById(R.id.tv_start);
        assertEquals(View.INVISIBLE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent check = shadowOf(guide).getNextStartedActivity();
        assertEquals(PedometerCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(1, check.getIntExtra("bundle_pedometer_check", 0));
        assertFalse(PrefUtils.isNeedGuide(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loggedOutAfterTheGuideGoesToLogin() throws Exception {
        given(false, false);

        assertEquals(LoginSherlockActivity.class.getName(), nextScreenOfSplash().getComponent().getClassName());
    }

    /** A kept login with a complete profile opens the main screen on its map tab; the tabs switch. */
    @Test
    public void loggedInGoesToTheMainTabs() throws Exception {
        given(false, true);

        Intent next = nextScreenOfSplash();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab(main) instanceof MapFragment);
        main.findViewById(R.id.selfRb).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shownTab(main) instanceof UserFragment);
    }

    /** With the kept phone login, the map tab's 开始跑步 (GPS on) opens the run, not the login. */
    @Test
    public void theMapTabsStartOpensTheRun() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        given(false, true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, nextScreenOfSplash()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btn_start).performClick();
        assertEquals(RecordingSherlockActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The splash's order for a kept login: a run under way reopens the recording, an unchecked
     * pedometer sensor the sensor check, a profile left to complete the profile screen.
     */
    @Test
    public void loggedInStateChoosesTheScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        given(false, true);
        AppPrefs.setIsCompleteProfile(true);
        Intent next = nextScreenOfSplash();
        assertEquals(CompleteMyProfile.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCompleteProfile", false));

        PrefUtils.setPedometerSensorType(app, 0);
        next = nextScreenOfSplash();
        assertEquals(PedometerCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("bundle_pedometer_check", 0));

        PrefUtils.setRunningStatus(app, 2);
        assertEquals(RecordingSherlockActivity.class.getName(), nextScreenOfSplash().getComponent().getClassName());
    }

    /** Back on the splash, before its count-up starts, leaves the app: no further screen is opened. */
    @Test
    public void backOnTheSplashOpensNoScreen() throws Exception {
        given(false, true);
        ActivityController<DigitalWelcomeActivity> splash = Robolectric.buildActivity(DigitalWelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        assertNull(waitForNextScreen(splash.get(), 5));
    }

    /** Whether the guide is still to be seen, and whether a login is kept (as the login leaves it). */
    private void given(boolean needGuide, boolean loggedIn) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        PrefUtils.logout(app);
        PrefUtils.setIsNeedGuide(app, needGuide);
        PrefUtils.setPedometerSensorType(app, -1);
        AppPrefs.setIsCompleteProfile(false);
        if (loggedIn) {
            SocialServerSession.User ann = srv.register("Ann");
            PassportInfoEntity passport = new PassportInfoEntity();
            passport.setDigitalId(ann.id);
            passport.setServerToken(ann.token);
            ProfileUserEntity user = new ProfileUserEntity();
            user.setDigitalId(String.valueOf(ann.id));
            user.setScreenName(ann.name);
            user.setGender("1");
            user.setAvatarUrl("http://images.example/default/ann.jpg");
            SyncHelper.savePassport(app, passport);
            SyncHelper.saveUserProfile(app, user);
        }
    }

    private static Intent nextScreenOfSplash() throws Exception {
        Activity splash = startLauncher();
        Intent next = waitForNextScreen(splash, 15);
        assertNotNull("the splash started no screen", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    private static Fragment shownTab(MainFragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isAdded() && !f.isHidden())
                return f;
        return null;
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
