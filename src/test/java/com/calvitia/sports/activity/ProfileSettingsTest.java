package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.pedometer.PedometerService;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.UploadConfig;
import com.zcw.togglebutton.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;

/**
 * Job 2 of the profile part: the settings screen. Each switch and row does what its listener
 * says: the switches store their choice and start or stop the pedometer, the QQ health binding is
 * refused by the sign-in stand-in, the rows open their screens, clearing the cache drops the
 * synced runs and fetches them again from the server, the local logs are uploaded, and logging
 * out ends the session on the server and on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    private SocialServerSession session;
    private SocialServerSession.User user;
    private App app;
    private File uploads;

    @Before
    public void logIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        uploads = Files.createTempDirectory("upyun").toFile();
        DatabaseManager.close();    // not one that a late task of the test before reopened
        System.setProperty("upyun.local.dir", uploads.getPath());
        session = new SocialServerSession();
        user = session.logInByPhone("setter-" + System.nanoTime());
    }

    @After
    public void stop() {
        DatabaseManager.close();
        session.stop();
        System.clearProperty("upyun.local.dir");
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Presses the dialog's confirm button once the dialog listens to it (set up on the main looper). */
    private static void confirm(Dialog dialog) {
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
    }

    @Test
    public void switchesAndRowsDoWhatTheySay() throws Exception {
        SettingActivity settings = open();
        ShadowApplication shadowApp = shadowOf(app);
        String pedometer = PedometerService.class.getName();

        settings.findViewById(R.id.iv_tts_config).performClick();
        assertFalse(PrefUtils.isTtsSpeech(app));

        settings.findViewById(R.id.iv_pedometer).performClick();
        assertFalse(PrefUtils.getSharedBooleanDataDefaultTrue(app, "pedometerOpen"));
        assertEquals(pedometer, shadowApp.getNextStoppedService().getComponent().getClassName());
        shadowApp.clearStartedServices();
        settings.findViewById(R.id.iv_pedometer).performClick();
        assertTrue(PrefUtils.getSharedBooleanDataDefaultTrue(app, "pedometerOpen"));
        assertEquals(pedometer, shadowApp.getNextStartedService().getComponent().getClassName());

        settings.findViewById(R.id.iv_pedometer_notication).performClick();
        assertFalse(PrefUtils.getSharedBooleanDataDefaultTrue(app, "pedometer_notification_status"));
        shadowApp.clearStartedServices();
        settings.findViewById(R.id.iv_pedometer_notication).performClick();
        assertTrue(PrefUtils.getSharedBooleanDataDefaultTrue(app, "pedometer_notification_status"));
        assertEquals(pedometer, shadowApp.getNextStartedService().getComponent().getClassName());

        // QQ sign-in is refused by its stand-in: the binding switch goes back off.
        ToggleButton bind = settings.findViewById(R.id.iv_bind_switch);
        bind.performClick();
        SocialServerSession.idleFor(100);
        assertFalse(bind.isToggleOn());
        assertEquals("绑定QQ运动失败", Screens.toast());
        assertFalse(PrefUtils.getSharedBooleanData(app, "health_center"));

        int[] rows = {R.id.rl_question, R.id.rl_feedback, R.id.rl_guide, R.id.rl_user_center, R.id.rl_offline_map};
        Class<?>[] screens = {FaqActivity.class, FeedBackActivity.class, AboutActivity.class,
                MyProfileEditSherlockActivity.class, OfflineMapActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertNotNull(app.getPackageManager().resolveActivity(next, 0));
        }
    }

    private static Track track(long id, long synced) {
        Track t = new Track();
        t.setId("uuid-" + id);
        t.setTrackId(id);
        t.setSyncStatus(synced);
        t.setStartTime(System.currentTimeMillis());
        return t;
    }

    @Test
    public void clearingTheCacheRefetchesSyncedRunsAndLogsAreUploaded() throws Exception {
        session.call("POST", "runningdata", user, "Id", "server-run", "Distance", "5000",
                "StartTime", "637000000000000000", "EndTime", "637000018000000000", "TotalTime", "18000000000");
        TrackDao tracks = DatabaseManager.getDaoSessionInstance(app).getTrackDao();
        WaypointDao waypoints = DatabaseManager.getDaoSessionInstance(app).getWaypointDao();
        tracks.insert(track(1, 1));
        tracks.insert(track(2, 0));
        Waypoint w = new Waypoint();
        w.setTrackId(1L);
        waypoints.insert(w);
        SettingActivity settings = open();

        settings.findViewById(R.id.rl_clear_cache).performClick();
        confirm(ShadowDialog.getLatestDialog());
        Screens.await(() -> "清除缓存成功".equals(Screens.toast()));

        assertNull(tracks.queryBuilder().where(TrackDao.Properties.TrackId.eq(1L)).unique());
        assertNotNull(tracks.queryBuilder().where(TrackDao.Properties.TrackId.eq(2L)).unique());
        assertEquals(0, waypoints.count());
        Track fetched = tracks.queryBuilder().where(TrackDao.Properties.id.eq("server-run")).unique();
        assertNotNull(fetched);
        assertEquals(5000f, fetched.getDistance(), 0.1f);

        // The local logs: the module's log and the database go to the report bucket, the log is cleared.
        // The logger keeps its open files across tests in this JVM: start from a closed one.
        FileLogger.clearModuleLog(app, "Pedometer", true);
        FileLogger.log(app, "Pedometer", "step service restarted", true);
        File log = new File(PathUtils.getCalvitiaLogPath(app) + File.separator + "Pedometer", "module.log");
        assertTrue(log.exists());
        settings.findViewById(R.id.rl_upload_exception).performClick();
        confirm(ShadowDialog.getLatestDialog());
        Screens.await(() -> "本地日志上传完成".equals(Screens.toast()));
        File reports = new File(new File(uploads, UploadConfig.getReportBucket()), UploadConfig.getReportDefaultDir());
        List<String> sent = Arrays.asList(reports.list());
        assertTrue(sent.toString(), sent.stream().anyMatch(n -> n.endsWith("_Pedometer_module.log")));
        assertTrue(sent.toString(), sent.stream().anyMatch(n -> n.endsWith("__paopao.db")));
        assertFalse(log.exists());
    }

    /** Clearing the cache needs the network: offline nothing is asked and nothing deleted. */
    @Test
    public void clearingTheCacheOfflineIsRefused() throws Exception {
        DatabaseManager.getDaoSessionInstance(app).getTrackDao().insert(track(3, 1));
        SettingActivity settings = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();

        settings.findViewById(R.id.rl_clear_cache).performClick();

        assertEquals("清除缓存需要网络同步，请在有网络条件下进行！", Screens.toast());
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertEquals(1, DatabaseManager.getDaoSessionInstance(app).getTrackDao().count());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndOnTheDevice() throws Exception {
        SettingActivity settings = open();
        SecurityManager before = System.getSecurityManager();
        final int[] exitStatus = {0};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            settings.findViewById(R.id.btn_logout).performClick();
            confirm(ShadowDialog.getLatestDialog());
            long end = System.currentTimeMillis() + 30000;
            while (exitStatus[0] == 0 && System.currentTimeMillis() < end) {
                try {
                    ShadowLooper.idleMainLooper();
                } catch (RuntimeException exited) {
                    // the app ends its process once logged out
                }
                Thread.sleep(20);
            }
        } finally {
            System.setSecurityManager(before);
        }

        assertEquals(-1, exitStatus[0]);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginSherlockActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SyncHelper.checkLogin(app));
        assertNull(UserManager2.getInstance().getPassportInfo());
        JSONObject afterQuit = session.call("GET", "profile", user, "DigitalId", String.valueOf(user.id));
        assertEquals(100, afterQuit.getIntValue("code"));
    }
}
