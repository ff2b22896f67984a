package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.adapter.FragmentViewPagerAdapter;
import com.calvitia.sports.fragments.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

    /** A run of that many metres at 6 min/km, started now, in the server's time format (.NET ticks). */
    private void postRun(SocialServerSession.User user, int metres) throws Exception {
        long ticks = (System.currentTimeMillis() + 8 * 3600 * 1000L) * 10000L + 621355968000000000L;
        session.call("POST", "runningdata", user, "Distance", String.valueOf(metres),
                "StartTime", String.valueOf(ticks), "Uuid", user.name + "-run",
                "TotalTime", String.valueOf(metres * 360L / 1000 * 10000000L));
    }

    /** The rows of the visible rank page: name, and the medal shown or the place written. */
    /** The statistics screen after a 5 km run. */
    private static Intent rankAfterRun() {
        Track run = new Track();
        run.setDistance(5000f);
        run.setSpeedPace(330L);
        run.setTotalTime(1650L);
        run.setCalories(300L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankSportActivity.class).putExtra("TRACK", run);
        return intent;
    }

    private static List<String> rows(RankActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        BaseFragment page = ((FragmentViewPagerAdapter)
                pager.getAdapter()).getFragment(pager.getCurrentItem());
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null)
                out.add(name.getText() + (row.findViewById(R.id.iv_rank).getVisibility() == View.VISIBLE ? " medal"
                        : " " + ((TextView) row.findViewById(R.id.tv_rank)).getText()));
        }
        return out;
    }

    /** The distance of a row of the visible rank page as it reads: number and unit. */
    private static String distance(RankActivity activity, int row) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView list = ((FragmentViewPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem())
                .getView().findViewById(R.id.recyclerview);
        View shown = ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(row + 1);    // after the refresh header
        return ((TextView) shown.findViewById(R.id.tv_distance)).getText() + ""
                + ((TextView) shown.findViewById(R.id.tv_distance_unit)).getText();
    }

    @Test
    public void ranksRunnersOfTheWeekAndSwitchesToTheMonth() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("user_id", me.id);
        final RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        final View pages = activity.findViewById(R.id.viewpager);

        Screens.await(() -> rows(activity).size() == 2);
        // the first three places get a medal instead of a number
        assertEquals(Arrays.asList("speedster medal", "slowpoke medal"), rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weekDivider).getVisibility());
        // each row gives its distance with the unit
        assertEquals("8.00公里", distance(activity, 0));

        activity.findViewById(R.id.monthBtn).performClick();
        assertEquals(1, ((ViewPager) pages).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.monthDivider).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.weekDivider).getVisibility());
        Screens.await(() -> rows(activity).size() == 2);
        assertEquals("speedster medal", rows(activity).get(0));
    }

    /** How one run ranks among all uploaded runs (the statistics after a run): longer than one of two. */
    @Test
    public void aRunIsRankedByDistanceAmongAllRuns() throws Exception {
        Intent intent = rankAfterRun();
        final RankSportActivity activity = Robolectric.buildActivity(RankSportActivity.class, intent).setup().get();

        Screens.await(() -> activity.findViewById(R.id.rl_pager).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error).getVisibility());
        final TextView percent = activity.findViewById(R.id.tv_progress);
        Screens.await(() -> "50".contentEquals(percent.getText()));
    }

    /** The statistics after a run come back when the system recreates the screen. */
    @Test
    public void aRunsRankIsShownAgainAfterRecreation() throws Exception {
        Intent intent = rankAfterRun();
        ActivityController<RankSportActivity> controller = Robolectric.buildActivity(RankSportActivity.class, intent).setup();
        Screens.await(() -> controller.get().findViewById(R.id.rl_pager).getVisibility() == View.VISIBLE);

        controller.recreate();

        final RankSportActivity activity = controller.get();
        Screens.await(() -> activity.findViewById(R.id.rl_pager).getVisibility() == View.VISIBLE);
        final TextView percent = activity.findViewById(R.id.tv_progress);
        Screens.await(() -> "50".contentEquals(percent.getText()));
    }

    /** Start after a run, on a phone whose locale writes "5,00", goes on to the main screen. */
    @Test
    public void startAfterARunInACommaDecimalLocaleGoesOn() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Track run = new Track();
            run.setDistance(5000f);
            run.setSpeedPace(330L);
            run.setTotalTime(1650L);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankSportActivity.class).putExtra("TRACK", run);
            RankSportActivity activity = Robolectric.buildActivity(RankSportActivity.class, intent).setup().get();
            activity.onClickStart();
            assertTrue(activity.isFinishing());
        } finally {
            Locale.setDefault(before);
        }
    }
}
