package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.competition.CompetitionHomeFragment;
import com.calvitia.sports.entity.CheatRuleEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.fragments.DiscoveryFragment;
import com.calvitia.sports.fragments.HomeFragment;
import com.calvitia.sports.fragments.UserFragment;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.running.RunningSelectDialog;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The main tabs: MainActivity, opened as the screens after a saved run open it, shows the run tab
 * first; each of the five tabs shows its fragment when tapped; the run tab's start button leads on
 * to the run choice and from there to the recording. On opening, the run tab also looks for a run
 * left unsaved, unless a run is still under way.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private SocialServerSession session;

    @Before
    public void setUp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // the user has let the app locate and store (the run tab asks at once)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        session = new SocialServerSession();
    }

    /** Ann, registered and logged in as the phone login keeps her: the server's copy of her profile. */
    private SocialServerSession.User logInAnn() throws Exception {
        SocialServerSession.User ann = session.register("Ann");
        SocialServerSession.logInApp(ann);
        UserManager2.getInstance().setCurrentUser(JSON.parseObject(
                session.call("GET", "profile", ann).getString("response"), ProfileUserEntity.class));
        return ann;
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void opensOnTheRunTabSwitchesTabsAndStartsARun() throws Exception {
        logInAnn();
        App app = (App) RuntimeEnvironment.getApplication();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup().get();
        SocialServerSession.idleFor(100);
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(2, tabs.getCurrentTab());
        assertShown(main, "", HomeFragment.class.getName());

        // the moments tab's fragment stands twice (fragments/ and moment/); either copy serves
        String[] fragments = {DiscoveryFragment.class.getName(), "MomentsTabFragment", HomeFragment.class.getName(),
                CompetitionHomeFragment.class.getName(), UserFragment.class.getName()};
        String[] titles = {"发现", "动态", "", "赛事", "我"};
        // a tap on a tab indicator sets the host's current tab (under Robolectric the indicators
        // sit in the host itself, without the tab widget's click listeners)
        for (int i : new int[] {0, 1, 3, 4, 2}) {
            tabs.setCurrentTab(i);
            SocialServerSession.idleFor(50);
            assertEquals(titles[i], tabs.getCurrentTabTag());
            assertShown(main, titles[i], fragments[i]);
            assertEquals(i == 2, main.sportTabIcon.isSelected());
        }

        // the run tab first shows the day's walk; its mode button turns it to running
        final View home = main.getSupportFragmentManager().findFragmentByTag("").getView();
        final View start = home.findViewById(R.id.home_running_btn);
        assertEquals(View.GONE, start.getVisibility());
        assertTrue(Screens.shows(home, "今日走路"));
        home.findViewById(R.id.home_mode_btn).performClick();
        Screens.await(() -> start.getVisibility() == View.VISIBLE);
        assertTrue(Screens.shows(home, "本周跑步"));
        start.performClick();
        SocialServerSession.idleFor(50);
        RunningSelectDialog choice = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof RunningSelectDialog)
                choice = (RunningSelectDialog) f;
        assertNotNull("no run choice shown", choice);
        View outdoor = choice.getDialog().findViewById(R.id.btn_running_outdoor);
        outdoor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        outdoor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordingSherlockActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A run left unsaved (its track and more than 15 of its points kept) is offered on the run tab
     * when the main tabs open; discarding it deletes the track and the points. A run still under
     * way (running status 2) instead reopens the recording and no leftover is looked for.
     */
    @Test
    public void aLeftoverRunIsOfferedAndARunUnderWayReopens() throws Exception {
        SocialServerSession.User ann = logInAnn();
        App app = (App) RuntimeEnvironment.getApplication();
        DaoSession db = DatabaseManager.getDaoSessionInstance(app);
        Track track = new Track(77L);
        track.setUserId(ann.id);
        track.setEndTime(System.currentTimeMillis());
        track.setDistance(2500f);
        db.getTrackDao().insert(track);
        for (int i = 0; i < 16; i++) {
            TrackPoint p = new TrackPoint();
            p.setTrackId(77L);
            p.setLatitude(30.0 + i * 0.0001);
            p.setLongitude(120.0);
            p.setTime(System.currentTimeMillis());
            db.getWaypointTempDao().insert(p);
        }

        PrefUtils.setRunningStatus(app, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        SocialServerSession.idleFor(100);
        assertEquals(RecordingSherlockActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        PrefUtils.setRunningStatus(app, 0);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Screens.await(() -> ShadowDialog.getLatestDialog() != null     // after the loading dialog
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上次跑步未成功保存"));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.dialog_btn_cancel).performClick();
        assertEquals(0, db.getTrackDao().queryBuilder().where(TrackDao.Properties.trackId.eq(77L)).count());
        assertEquals(0, db.getWaypointTempDao().count());
    }

    /**
     * On opening, the main tabs ask the server for its config: a newer version (7) is downloaded
     * from the URL the server names, kept under the app's config path and loaded with its limits.
     */
    @Test
    public void aNewerServerConfigIsDownloadedOnOpening() throws Exception {
        logInAnn();
        App app = (App) RuntimeEnvironment.getApplication();
        byte[] config = Base64.encode("{\"version\":\"7\",\"cheat\":{\"totalTime\":32400,\"totalDistance\":42195}}"
                .getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        File served = File.createTempFile("config", ".txt");
        Files.write(served.toPath(), config);
        session.server.putContent("Config/getConfigInfo", JSON.parseObject("{version:'7',url:'" + served.toURI() + "'}"));
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Screens.await(() -> "7".equals(ConfigManager.getInstance().getCheatConfig().getConfigVersion()));
        assertArrayEquals(config, Files.readAllBytes(Paths.get(PathUtils.getappConfigPath(App.Instance()) + "cheat_watermark_config")));
        CheatRuleEntity limits = ConfigManager.getInstance().getCheatConfig().getCheatRuleEntity();
        assertEquals(32400, limits.getTotalTime());
        assertEquals(42195, limits.getTotalDistance(), 0);
    }

    /**
     * The me tab, as the start opens it on the main screen: a touch (down and up at the centre of
     * the control as laid out on screen) on follows, fans or settings opens that screen.
     */
    @Test
    public void theMeTabsFollowsFansAndSettingsOpenOnATouch() throws Exception {
        logInAnn();
        App app = (App) RuntimeEnvironment.getApplication();
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class,
                new Intent(app, MainFragmentActivity.class)).setup().get();
        SocialServerSession.idleFor(100);
        View decor = main.getWindow().getDecorView();
        Screens.touch(decor, main.findViewById(R.id.selfRb));
        SocialServerSession.idleFor(100);
        Object[][] controls = {{R.id.btn_follow, "关注", UserListActivity.class}, {R.id.btn_fans, "粉丝", UserListActivity.class},
                {R.id.btn_setting, "设置", SettingActivity.class}};
        for (Object[] c : controls) {
            View control = main.findViewById((Integer) c[0]);
            assertTrue(c[1] + " not shown", Screens.shows(control, (String) c[1]) && control.isShown());
            Screens.touch(decor, control);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(c[1] + " opened nothing", next);
            assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
        }
    }

    /** A profile with no avatar set (null) still opens on the me tab. */
    @Test
    public void theMeTabOpensForAProfileWithoutAvatar() throws Exception {
        logInAnn();
        UserManager2.getInstance().getCurrentUser().setAvatarUrl(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        SocialServerSession.idleFor(100);
        assertShown(main, "我", UserFragment.class.getName());
    }

    /** Back leaves the main tabs only when pressed twice within two seconds; once it only warns. */
    @Test
    public void backQuitsOnlyWhenPressedTwice() throws Exception {
        logInAnn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocialServerSession.idleFor(50);
        main.onBackPressed();
        assertEquals("再按一次后退键退出跑跑", Screens.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A chat message that comes in on the chat's own thread while the main tabs are open is taken without error. */
    @Test
    public void aChatMessageFromTheChatThreadIsTaken() throws Exception {
        SocialServerSession.User ann = logInAnn();
        final String me = AppUtils.getMD5Str(String.valueOf(ann.id)).toLowerCase();
        final String bob = AppUtils.getMD5Str(String.valueOf(session.register("Bob").id)).toLowerCase();
        Robolectric.buildActivity(MainActivity.class).setup();
        SocialServerSession.idleFor(50);
        final EMCallBack ignore = new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        };
        final Throwable[] failure = {null};
        Thread chatThread = new Thread(() -> {
            try {
                EMClient.getInstance().login(bob, bob, ignore);
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("hi", me));
                EMClient.getInstance().login(me, me, ignore);
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        chatThread.start();
        chatThread.join();
        SocialServerSession.idleFor(50);
        assertNull(failure[0]);
    }

    private static void assertShown(MainActivity main, String tag, String type) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no fragment for tab '" + tag + "'", f);
        assertTrue(tag + ": " + f.getClass().getName(), f.getClass().getName().endsWith(type));
        assertTrue(tag + " not visible", f.isVisible());
        assertNotNull(f.getView());
        assertEquals(main.findViewById(R.id.realtabcontent), f.getView().getParent());
    }
}
