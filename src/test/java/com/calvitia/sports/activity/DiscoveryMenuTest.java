package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.fragments.DiscoveryFragment;
import com.calvitia.sports.moment.SpecialMomentListActivity;
import com.calvitia.sports.rungroup.OrgJoinActivity;
import com.calvitia.sports.rungroup.RunGroupFindActivity;
import com.calvitia.sports.rungroup.RunGroupHomeActivity;
import com.calvitia.sports.rungroup.RunGroupOrgHomeActivity1;
import com.calvitia.sports.server.RunGroupEndpoints;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The discovery tab of the main screen: its eight menu rows, the user's run groups and
 * organisations from the server, and the screen each row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryMenuTest {
    private static final String WO_RUN_URL = "http://127.0.0.1/worun/index.html";

    private SocialServerSession session;
    private SocialServerSession.User me;
    private long teamId;

    @Before
    public void setUp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        session = new SocialServerSession();
        me = session.register("Ann");
        // her run group, in an organisation
        session.call("POST", "TokenHandler/getCheckCode", null, "PhoneNumber", "13800000001");
        JSONObject place = new JSONObject();
        place.put("city", "Hangzhou");
        place.put("location", "West Lake");
        teamId = session.call("POST", "RunTeamServer/createRunTeam", me, "name", "Dawn Runners",
                "checkNumber", session.server.checkCodeFor("13800000001"), "location", place.toJSONString())
                .getJSONObject("response").getLongValue("teamId");
        RunGroupEndpoints.of(session.server).putOrg("acme", JSON.parseObject(
                "{\"name\":\"Acme Corp\",\"departments\":[{\"orgNumber\":\"A1\",\"name\":\"Acme Corp\",\"pid\":\"-1\"}]}"));
        session.call("POST", "runTeamServer/joinOrg", me, "teamId", String.valueOf(teamId), "orgStructureNumber", "A1");
        // the Wo.Run entry as the downloaded configuration shows it
        String config = "{\"version\":\"1\",\"cheat\":{},\"aliSports\":{\"visible\":1,\"jumpurl\":\"" + WO_RUN_URL + "\"}}";
        FileOutputStream out = new FileOutputStream(new File(PathUtils.getappConfigPath(app), "cheat_watermark_config"));
        out.write(Base64.encode(config.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        out.close();
        // a recommended article of the "跑者" tab, as the operator publishes it
        session.server.putContent("DailyServer/getDynamicDiaries", JSON.parseArray("[{type:5,title:'First marathon tips',"
                + "Summary:'Start slow',labels:'跑者',addTime:1790000000,pageUrl:'http://127.0.0.1/a/1.html'},{type:5,"
                + "title:'Cool down well',Summary:'Walk',labels:'跑者',addTime:1790000001,pageUrl:'http://127.0.0.1/a/2.html'}]"));
        // the nearby warning was ticked away before
        PrefUtils.setSharedBooleanData(app, "nearby_warn", true);
        SocialServerSession.logInApp(me);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.discoverRb).performClick();
        SocialServerSession.idleFor(100);
        final View tab = discovery(main).getView();
        ViewGroup rows = tab.findViewById(R.id.ll_discovery);
        assertEquals(8, rows.getChildCount());
        String[] titles = { "附近", "发现新跑团", "加入企业", "添加好友", "活动", "Wo.Run全民路跑", "推荐文章", "消息" };
        for (int i = 0; i < 8; i++)
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(5).getVisibility());
        Screens.await(() -> Screens.shows(tab.findViewById(R.id.discovery_rungroup_layout), "Dawn Runners")
                && Screens.shows(tab.findViewById(R.id.discovery_org_layout), "Acme Corp"));

        Class<?>[] screens = { FindNearbyWithMapActivity.class, RunGroupFindActivity.class, OrgJoinActivity.class,
                SearchUserSherlockActivity.class, SpecialMomentListActivity.class, WebViewActivity.class,
                RecommendArticleActivity.class, MessageCenterActivity.class };
        Intent[] started = new Intent[8];
        for (int i = 0; i < 8; i++) {
            rows.getChildAt(i).performClick();
            started[i] = shadowOf(main).getNextStartedActivity();
            assertEquals(titles[i], screens[i].getName(), started[i].getComponent().getClassName());
        }
        assertEquals(3, started[4].getIntExtra("MOMENTS_LIST_TYPE", 0));
        assertEquals(Uri.parse(WO_RUN_URL), started[5].getParcelableExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI"));
        // the article screen's first tab ("全部") lists the articles from the content
        final RecommendArticleActivity articles = Robolectric.buildActivity(RecommendArticleActivity.class, started[6]).setup().get();
        Screens.await(() -> Screens.shows(articles.getWindow().getDecorView(), "First marathon tips")
                && Screens.shows(articles.getWindow().getDecorView(), "Cool down well"));

        ((ViewGroup) tab.findViewById(R.id.discovery_rungroup_layout)).getChildAt(0).performClick();
        Intent team = shadowOf(main).getNextStartedActivity();
        assertEquals(RunGroupHomeActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(teamId, team.getLongExtra("run_group_team_id", 0));
        ((ViewGroup) tab.findViewById(R.id.discovery_org_layout)).getChildAt(0).performClick();
        Intent org = shadowOf(main).getNextStartedActivity();
        assertEquals(RunGroupOrgHomeActivity1.class.getName(), org.getComponent().getClassName());
        assertEquals("ACME", org.getStringExtra("org_code"));
    }

    static DiscoveryFragment discovery(MainFragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DiscoveryFragment) {
                assertTrue(f.isAdded() && !f.isHidden());
                return (DiscoveryFragment) f;
            }
        throw new AssertionError("no discovery tab");
    }
}
