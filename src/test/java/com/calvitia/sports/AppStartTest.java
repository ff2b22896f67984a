package com.calvitia.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.server.PaopaoServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The activity the manifest declares as MAIN/LAUNCHER is the splash, and started as Android
     * starts it, it shows its first screen: the earth animation (no splash ad on a first run).
     * The launcher is looked up by the name the manifest gives, as Android does.
     */
    @Test
    public void launcherShowsTheSplashFirst() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        String launcher = launchers.get(0).activityInfo.name;
        assertEquals("com.calvitia.sports.activity.SplashActivity", launcher);

        launch.setClassName(app, launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher);
        // the splash's requests are answered at once (a refused one is retried, and its waits move the clock on)
        PaopaoServer server = PaopaoServer.start(0);
        Screens.oneRequestAtATime();
        System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Activity splash = Robolectric.buildActivity(type, launch).setup().get();

            assertFalse(splash.isFinishing());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.earth_layout).getVisibility());
            // the figures say what they count: 大家一共跑了 ... 公里, 可绕地球 ... 圈
            View earth = splash.findViewById(R.id.earth_layout);
            assertTrue(Screens.shows(earth, "公里") && Screens.shows(earth, "圈"));
            assertEquals(View.GONE, splash.findViewById(R.id.ad_layout).getVisibility());
        } finally {
            System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
