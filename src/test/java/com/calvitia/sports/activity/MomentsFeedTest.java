package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.fragments.MomentsFragment;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.utils.WaypointConverter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The moments tab of the main screen against the stand-in server: the followed page lists the
 * moments of the users followed (the recommended page all of them), a moment deleted from its detail
 * leaves the feed, and a moment composed with text and a picture reaches the server and the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {
    private SocialServerSession session;
    private SocialServerSession.User me;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        me = session.register("me");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static String post(SocialServerSession session, SocialServerSession.User user, String text) throws Exception {
        return session.call("POST", "daily", user, "DailyText", text, "DiaryType", "1").getJSONObject("response").getString("SId");
    }

    private static MainFragmentActivity openMomentsTab() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.momentRb).performClick();
        SocialServerSession.idleFor(100);
        return main;
    }

    /** My moments posted (the newest last), logged in: the moments tab's followed page once it lists them. */
    private MomentsFragment followedPageWith(String... texts) throws Exception {
        for (String text : texts)
            post(session, me, text);
        SocialServerSession.logInApp(me);
        final MomentsFragment followed = page(openMomentsTab(), 1);
        Screens.await(() -> texts(followed).size() == texts.length);
        return followed;
    }

    /** The feed page of that type (1 followed, 2 recommended) on the main screen. */
    private static MomentsFragment page(FragmentActivity main, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MomentsFragment && f.getArguments().getInt("moments_type") == type)
                return (MomentsFragment) f;
        throw new AssertionError("no page " + type);
    }

    private static ListView list(MomentsFragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.listView)).getRefreshableView();
    }

    private static List<String> texts(MomentsFragment page) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list(page).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            out.add(((MomentsEntity) adapter.getItem(i)).getDailyText());
        return out;
    }

    @Test
    public void followedPageListsFollowedUsersAndRecommendedPageAll() throws Exception {
        SocialServerSession.User friend = session.register("friend");
        SocialServerSession.User stranger = session.register("stranger");
        session.call("POST", "follow", me, "DigitalId", String.valueOf(friend.id), "IsAdd", "1");
        post(session, friend, "friend's 10k");
        post(session, stranger, "stranger's 5k");
        SocialServerSession.logInApp(me);

        MainFragmentActivity main = openMomentsTab();
        final MomentsFragment followed = page(main, 1);
        final MomentsFragment recommended = page(main, 2);
        Screens.await(() -> texts(followed).size() == 1 && texts(recommended).size() == 2);

        assertEquals("friend's 10k", texts(followed).get(0));
        assertEquals("stranger's 5k", texts(recommended).get(0));
    }

    /** The loaded moments show on screen: the list fills the page under the (hidden) empty view. */
    @Test
    public void followedPageShowsItsMomentsOnScreen() throws Exception {
        final MomentsFragment followed = followedPageWith("hill repeats");
        SocialServerSession.idleFor(100);

        assertTrue(list(followed).getHeight() > 0);
        assertTrue(Screens.shows(list(followed), "hill repeats"));
    }

    /** Pulling the loaded feed down loads it again: a moment posted since comes in, the others once. */
    @Test
    public void pullingDownReloadsTheFeed() throws Exception {
        final MomentsFragment followed = followedPageWith("easy 5k");
        post(session, me, "track night");

        final PullToRefreshListView pull = followed.getView().findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 450; y += 20)
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        assertTrue(pull.isRefreshing());

        Screens.await(() -> !pull.isRefreshing());
        assertEquals(2, texts(followed).size());
        assertEquals("track night", texts(followed).get(0));
    }

    /** A full first page holds 20 moments; pulling up at its end loads the rest. */
    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 25; i++)
            post(session, me, "run " + i);
        SocialServerSession.logInApp(me);
        MainFragmentActivity main = openMomentsTab();
        final MomentsFragment followed = page(main, 1);
        Screens.await(() -> texts(followed).size() > 0);
        assertEquals(20, texts(followed).size());

        list(followed).setSelection(19);
        SocialServerSession.idleFor(100);
        PullToRefreshListView pull = followed.getView().findViewById(R.id.listView);
        int bottom = pull.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int y = bottom - 20; y >= 10; y -= 20)
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + bottom - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + bottom, MotionEvent.ACTION_UP, 100, 10, 0));

        Screens.await(() -> texts(followed).size() == 25);
        assertEquals("run 0", texts(followed).get(24));
    }

    /** An empty reply that comes after the page's view is gone (the user left) is dropped. */
    @Test
    public void anEmptyReplyAfterThePageIsGoneIsDropped() throws Exception {
        final MomentsFragment followed = followedPageWith("easy 5k");
        followed.getFragmentManager().beginTransaction().detach(followed).commitNow();
        followed.showEmptyView();
    }

    @Test
    public void momentDeletedFromItsDetailLeavesTheFeed() throws Exception {
        final MomentsFragment followed = followedPageWith("keep this", "delete this");
        MainFragmentActivity main = (MainFragmentActivity) followed.getActivity();

        list(followed).performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(detail.getBooleanExtra("deleteAble", false));
        MomentDetailActivity activity = Robolectric.buildActivity(MomentDetailActivity.class, detail).setup().get();
        activity.findViewById(R.id.headbar_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(activity::isFinishing);
        shadowOf(main).receiveResult(detail, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        assertEquals(1, texts(followed).size());
        assertEquals("keep this", texts(followed).get(0));
        JSONArray left = session.call("GET", "moment/fetch", me, "type", "2").getJSONArray("data");
        assertEquals(1, left.size());
    }

    /** The same on the main tabs the login opens (MainActivity), which the detail answers too. */
    @Test
    public void momentDeletedFromItsDetailLeavesTheFeedOfTheMainTabs() throws Exception {
        post(session, me, "keep this");
        post(session, me, "delete this");
        SocialServerSession.logInApp(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        SocialServerSession.idleFor(100);
        final MomentsFragment followed = page(main, 1);
        Screens.await(() -> texts(followed).size() == 2);

        list(followed).performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        MomentDetailActivity activity = Robolectric.buildActivity(MomentDetailActivity.class, detail).setup().get();
        activity.findViewById(R.id.headbar_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(activity::isFinishing);
        shadowOf(main).receiveResult(detail, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        assertEquals(1, texts(followed).size());
        assertEquals("keep this", texts(followed).get(0));
    }

    @Test
    public void composedMomentWithAPictureReachesTheServerAndTheFeed() throws Exception {
        SocialServerSession.logInApp(me);
        File picture = File.createTempFile("run", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        // as the watermark screen leaves it before it opens the compose screen
        GalleryManager.getInstance().addCustomGallery(0, WaypointConverter.constructNewCustomGallery(picture.getPath(), true));

        final ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        compose.inputText.setText("sunday long run");
        ((View) compose.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Screens.await(() -> shadowOf(compose).peekNextStartedActivityForResult() != null);

        JSONObject moment = session.call("GET", "moment/fetch", me, "type", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("sunday long run", moment.getString("DailyText"));
        assertEquals(1, moment.getJSONArray("Images").size());
        assertTrue(moment.getJSONArray("Images").getJSONObject(0).getString("ImageUrl").startsWith("http"));
        Intent detail = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(moment.getString("SId"), detail.getStringExtra("DailyId"));

        MainFragmentActivity main = openMomentsTab();
        final MomentsFragment followed = page(main, 1);
        Screens.await(() -> texts(followed).contains("sunday long run"));
    }
}
