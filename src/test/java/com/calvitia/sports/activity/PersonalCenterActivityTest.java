package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another user's personal centre against the stand-in server: the profile loads, following and
 * unfollowing change the server's lists and the button, and the fans and follows lists show each other.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private SocialServerSession session;
    private SocialServerSession.User runner;
    private SocialServerSession.User fan;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        runner = session.register("runner");
        fan = session.register("fan");
        SocialServerSession.logInApp(fan);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private boolean fanFollowsRunner() throws Exception {
        JSONArray follows = session.call("GET", "follows", fan).getJSONArray("response");
        for (int i = 0; i < follows.size(); i++)
            if (follows.getJSONObject(i).getLongValue("DigitalId") == runner.id)
                return true;
        return false;
    }

    @Test
    public void followThenUnfollow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("UserId", runner.id);
        final PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent)
                .setup().get();
        Screens.await(() -> activity.findViewById(R.id.btn_follow) != null);
        final TextView follow = activity.findViewById(R.id.btn_follow);
        assertEquals("runner", activity.nameView.getText().toString());
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        Screens.await(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(activity.profileUser.isIsFollowed());
        assertTrue(fanFollowsRunner());

        // The button ignores a second click that comes too soon after the first.
        SocialServerSession.idleFor(1100);
        follow.performClick();
        Screens.await(() -> "关注".contentEquals(follow.getText()));
        assertFalse(fanFollowsRunner());
    }

    /** A moment posted without a picture still gets its cell in the user's grid. */
    @Test
    public void momentWithoutAPictureShowsInTheGrid() throws Exception {
        session.call("POST", "daily", runner, "DailyText", "no photo today", "DiaryType", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("UserId", runner.id);
        final PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent)
                .setup().get();
        Screens.await(() -> activity.recyclerView.findViewById(R.id.tv_time) != null);
    }

    @Test
    public void fansListShowsTheFollowerAndFollowsListTheFollowed() throws Exception {
        session.call("POST", "follow", fan, "DigitalId", String.valueOf(runner.id), "IsAdd", "1");
        SocialServerSession.User walker = session.register("walker");
        session.call("POST", "follow", walker, "DigitalId", String.valueOf(runner.id), "IsAdd", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("digitalId", runner.id)
                .putExtra("isFans", true);
        final UserListActivity activity = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();

        // every follower gets a row, and a tap on the row opens that user
        Screens.await(() -> Screens.shows(activity.recyclerView, "fan") && Screens.shows(activity.recyclerView, "walker"));
        ((View) Screens.find(activity.recyclerView, "walker").getParent()).performClick();
        assertEquals(walker.id, shadowOf(activity).getNextStartedActivity().getLongExtra("UserId", 0));

        Intent follows = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("digitalId", fan.id)
                .putExtra("isFans", false);
        final UserListActivity followsList = Robolectric.buildActivity(UserListActivity.class, follows).setup().get();
        Screens.await(() -> Screens.shows(followsList.recyclerView, "runner"));
    }
}
