package com.calvitia.sports.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Week and month distance ranks against the stand-in server, which ranks the runs posted to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    private SocialServerSession session;
    private SocialServerSession.User me;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        me = session.register("slowpoke");
        SocialServerSession.User rival = session.register("speedster");
        postRun(me, 3000);
        postRun(rival, 8000);
        SocialServerSession.logInApp(me);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A run of that many metres, started now, in the server's time format (.NET ticks). */
    private void postRun(SocialServerSession.User user, int metres) throws Exception {
        long ticks = (System.currentTimeMillis() + 8 * 3600 * 1000L) * 10000L + 621355968000000000L;
        session.call("POST", "runningdata", user, "Distance", String.valueOf(metres),
                "StartTime", String.valueOf(ticks), "Uuid", user.name + "-run");
    }

    @Test
    public void ranksRunnersOfTheWeekAndSwitchesToTheMonth() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("user_id", me.id);
        final RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        final View pages = activity.findViewById(R.id.viewpager);

        SocialServerSession.await(() -> SocialServerSession.showsText(pages, "speedster")
                && SocialServerSession.showsText(pages, "slowpoke"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekDivider).getVisibility());

        activity.findViewById(R.id.monthBtn).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) pages).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.monthDivider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.weekDivider).getVisibility());
    }
}
