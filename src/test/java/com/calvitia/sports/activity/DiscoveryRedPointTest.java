package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The red points: what others did since the user last looked comes from the server's red-point
 * answer (asked for by the red-point timer as soon as the main screen starts) and shows on the
 * discovery tab; opening the lists in the message centre clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRedPointTest {
    private SocialServerSession session;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A like and a comment on the user's moment make the message row's badge 2; reading both lists clears it. */
    @Test
    public void likeAndCommentShowOnTheMessageRowUntilRead() throws Exception {
        SocialServerSession.User me = session.register("Ann");
        SocialServerSession.User other = session.register("Bob");
        String sid = session.call("POST", "daily", me, "DailyText", "first 10k")
                .getJSONObject("response").getString("SId");
        session.call("POST", "zan", other, "TargetId", sid);
        session.call("POST", "remark", other, "TargetId", sid, "Comments", "well run");
        SocialServerSession.logInApp(me);

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.discoverRb).performClick();
        SocialServerSession.idleFor(100);
        ViewGroup rows = DiscoveryMenuTest.discovery(main).getView().findViewById(R.id.ll_discovery);
        final TextView badge = rows.getChildAt(7).findViewById(R.id.badge_view);
        Screens.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        rows.getChildAt(7).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        ListView list = centre.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        SocialServerSession.idleFor(50);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        SocialServerSession.idleFor(50);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
