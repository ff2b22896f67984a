package com.calvitia.sports.competition;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The competition tab and the screens it leads to: my orienteering event, the recent events and
 * the news, each list in full, and the team ranking computed from the teams' check-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionScreensTest {

    CompeteServer srv;

    @Before
    public void setUp() throws Exception {
        srv = new CompeteServer();
        srv.putOrienteering("file:///nowhere.json");
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    @Test
    public void competitionTabShowsMyEventRecentEventsAndNewsAndOpensThem() throws Exception {
        // the competition tab of MainActivity (its layout lacks the tab host here, so the tab's
        // fragment is put in a plain host the way FragmentTabHost adds it)
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CompetitionHomeFragment home = new CompetitionHomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "赛事").commitNow();
        Screens.await(() -> home.orientContainer != null && home.orientContainer.getChildCount() == 1
                && home.newsContainer.getChildCount() == 1);
        View mine = home.orientContainer.getChildAt(0);
        assertTrue(Screens.shows(mine, "城市定向赛"));
        assertTrue(Screens.shows(mine, "飞兔队"));
        assertTrue(Screens.shows(mine, "线路3: 西湖线"));
        assertEquals(2, home.recentContainer.getChildCount());
        assertTrue(Screens.shows(home.recentContainer, "夜跑赛"));
        assertTrue(Screens.shows(home.recentContainer, "火热报名中"));
        assertTrue(Screens.shows(home.newsContainer, "赛事快讯"));

        mine.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CompetitionOrientDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("activity_id", 0));

        home.getView().findViewById(R.id.ll_competition_recent_more).performClick();
        assertList(shadowOf(main).getNextStartedActivity(), CompetitionRecentActivity.class, "夜跑赛", "城市定向赛");
        home.getView().findViewById(R.id.ll_competition_news_more).performClick();
        assertList(shadowOf(main).getNextStartedActivity(), CompetitionNewsActivity.class, "赛事快讯");
        home.getView().findViewById(R.id.ll_competition_orient_more).performClick();
        assertList(shadowOf(main).getNextStartedActivity(), CompetitionOrientActivity.class, "城市定向赛", "飞兔队");
    }

    @Test
    public void aFinishedEventShowsItsResultTimeAndCertificateOnTheTab() throws Exception {
        srv.checkIn(10);
        srv.checkIn(11);
        srv.checkIn(19);
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CompetitionHomeFragment home = new CompetitionHomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home, "赛事").commitNow();
        Screens.await(() -> home.orientContainer != null && home.orientContainer.getChildCount() == 1);
        View mine = home.orientContainer.getChildAt(0);
        // the event began an hour before the team reached the finish
        String result = ((TextView) mine.findViewById(R.id.tv_competition_result)).getText().toString();
        assertTrue(result, result.matches("成绩: 01:0\\d:\\d\\d"));
        // the team's place comes with its word
        View sort = mine.findViewById(R.id.tv_sort);
        assertEquals("[名次: ][1]", CompeteServer.texts((View) sort.getParent()));
        mine.findViewById(R.id.tv_rank).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1/honor/1"), web.getParcelableExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI"));
    }

    @Test
    public void eachListScreenShowsItsTitleAndBackAndItsRowsFillTheWidth() throws Exception {
        Object[][] screens = {{CompetitionOrientActivity.class, "我的赛事", "飞兔队"},
                {CompetitionRecentActivity.class, "近期赛事", "夜跑赛"}, {CompetitionNewsActivity.class, "赛事新闻", "赛事快讯"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            final Activity list = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            final android.view.ViewGroup rows = (android.view.ViewGroup) list.findViewById(R.id.recyclerview);
            Screens.await(() -> {
                CompeteServer.layout(list);
                return Screens.shows(rows, (String) s[2]);
            });
            View title = Screens.find(list.getWindow().getDecorView(), (String) s[1]);
            assertTrue(s[1] + " not shown", title != null && title.isShown());
            assertEquals(1080, rows.getChildAt(rows.getChildCount() - 1).getWidth());
            list.findViewById(R.id.headbar_leftbtn).performClick();
            assertTrue(list.isFinishing());
        }
    }

    /** Starts the list screen the intent names and waits until it shows every text. */
    private static void assertList(Intent intent, Class<? extends Activity> screen, final String... texts) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.await(() -> {
            CompeteServer.layout(list);
            for (String t : texts)
                if (!Screens.shows(list.findViewById(R.id.recyclerview), t))
                    return false;
            return true;
        });
    }

    @Test
    public void rankingOrdersTeamsByTheirCheckIns() throws Exception {
        srv.checkIn(10);
        final CompetitionOrientDetailActivity detail = Robolectric.buildActivity(CompetitionOrientDetailActivity.class,
                new Intent().putExtra("activity_id", 1).putExtra("path_id", 5)).setup().get();
        Screens.await(() -> detail.activityDetail != null);
        assertTrue(detail.rankText.isEnabled());
        detail.rankText.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompetitionRankActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("team_id", 0));

        final CompetitionRankActivity rank = Robolectric.buildActivity(CompetitionRankActivity.class, next).setup().get();
        Screens.await(() -> {
            CompeteServer.layout(rank);
            return Screens.shows(rank.findViewById(R.id.recyclerview), "慢龟队");
        });
        // the team that checked in leads: its row comes before the other's, and the header shows its place
        String texts = CompeteServer.texts(rank.findViewById(R.id.recyclerview));
        assertTrue(texts, texts.matches(".*\\[飞兔队\\]\\[队长: Ann\\].*\\[当前进度:任务1\\].*\\[慢龟队\\]\\[队长: Bob\\].*\\[当前进度:任务0\\].*"));
        assertTrue(texts, texts.contains("[1][飞兔队][排名]") || texts.contains("[1][排名][飞兔队]"));
    }
}
