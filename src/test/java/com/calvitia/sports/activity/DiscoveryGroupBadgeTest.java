package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.R;
import com.calvitia.sports.server.RunGroupEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The red points of the discovery tab's run groups and organisations: a waiting application to a
 * group the user runs, a group the user was let into, a group notice and an organisation notice
 * each mark their row; a group with no news stays unmarked; opening the joined group clears its mark.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryGroupBadgeTest {
    private SocialServerSession session;
    private int phones;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private String team(SocialServerSession.User creator, String name) throws Exception {
        String phone = "1380000000" + (phones++);
        session.call("POST", "TokenHandler/getCheckCode", null, "PhoneNumber", phone);
        return session.call("POST", "RunTeamServer/createRunTeam", creator, "name", name,
                "checkNumber", session.server.checkCodeFor(phone), "location", "{\"city\":\"Hangzhou\"}")
                .getJSONObject("response").getString("teamId");
    }

    @Test
    public void groupNewsMarksItsRowUntilOpened() throws Exception {
        SocialServerSession.User me = session.register("Ann");
        SocialServerSession.User bob = session.register("Bob");
        SocialServerSession.User cat = session.register("Cat");
        String applied = team(me, "Applied To");
        session.call("POST", "RunTeamServer/joinRunTeam", cat, "teamId", applied, "reason", "let me in");
        String joined = team(bob, "Let In");
        session.call("POST", "RunTeamServer/joinRunTeam", me, "teamId", joined, "reason", "hello");
        session.call("POST", "RunTeamServer/handleRunTeamApplyer", bob, "teamId", joined, "uid", String.valueOf(me.id), "handleType", "1");
        String noticed = team(me, "Noticed");
        session.call("POST", "RunTeamServer/addRunTeamNotice", me, "teamId", noticed, "notice", "Sunday 7am");
        String quiet = team(me, "Quiet");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        RunGroupEndpoints.of(session.server).putOrg("acme", JSON.parseObject("{\"name\":\"Acme Corp\","
                + "\"departments\":[{\"orgNumber\":\"A1\",\"name\":\"Acme Corp\",\"pid\":\"-1\"}],"
                + "\"notices\":[{\"noticeId\":1,\"notice\":\"step week\",\"createTime\":\"" + now + "\"}]}"));
        session.call("POST", "runTeamServer/joinOrg", me, "teamId", quiet, "orgStructureNumber", "A1");
        SocialServerSession.logInApp(me);

        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        main.findViewById(R.id.discoverRb).performClick();
        SocialServerSession.idleFor(100);
        View tab = DiscoveryMenuTest.discovery(main).getView();
        final ViewGroup groups = tab.findViewById(R.id.discovery_rungroup_layout);
        final ViewGroup orgs = tab.findViewById(R.id.discovery_org_layout);
        Screens.await(() -> groups.getChildCount() == 4 && orgs.getChildCount() == 1
                && badge(groups, 0).getVisibility() == View.VISIBLE);
        String[] names = { "Applied To", "Let In", "Noticed", "Quiet" };
        int[] shown = { View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE };
        for (int i = 0; i < 4; i++) {
            assertEquals(true, Screens.shows(groups.getChildAt(i), names[i]));
            assertEquals(names[i], shown[i], badge(groups, i).getVisibility());
        }
        assertEquals(View.VISIBLE, badge(orgs, 0).getVisibility());

        groups.getChildAt(1).performClick();
        SocialServerSession.idleFor(50);
        assertEquals(View.INVISIBLE, badge(groups, 1).getVisibility());
        assertEquals(View.VISIBLE, badge(groups, 2).getVisibility());
    }

    private static View badge(ViewGroup rows, int i) {
        return rows.getChildAt(i).findViewById(R.id.badge_view);
    }
}
