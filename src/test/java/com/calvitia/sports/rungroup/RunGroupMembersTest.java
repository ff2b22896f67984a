package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.DesCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Members of a group: listing them, their ranking, a member quitting, the creator disbanding the
 * group.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGroupMembersTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    RunGroupServer.User bob;
    long teamId;

    @Before
    public void setUp() throws Exception {
        srv = new RunGroupServer();
        owner = srv.login("13800000001", "Ann");
        bob = srv.login("13800000002", "Bob");
        teamId = srv.createGroup(owner, "Dawn Runners", "Hangzhou");
        srv.call(bob, "RunTeamServer/joinRunTeam", "runTeamId=" + teamId + "&reason=hi", null);
        srv.call(owner, "RunTeamServer/handleRunTeamApplyer", "runTeamId=" + teamId + "&uid=" + bob.id + "&handleType=1", null);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private boolean groupExists() throws Exception {
        return srv.call(owner, "RunTeamServer/getRunTeamDesInfo", "runTeamId=" + teamId, null).getIntValue("code") == 0;
    }

    private boolean isMember(RunGroupServer.User who) throws Exception {
        return srv.call(who, "RunTeamServer/getMyRunTeamList", null, null)
                .getJSONObject("response").getJSONArray("runTeamInfoVec").size() == 1;
    }

    /** Opens the group's home screen and waits for its detail, as the group list does. */
    private RunGroupHomeActivity home() {
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupHomeActivity home = Robolectric.buildActivity(RunGroupHomeActivity.class, i).setup().get();
        Screens.await(() -> home.teamDetailInfo != null);
        return home;
    }

    @Test
    public void memberListShowsEveryoneWithTheAdminFlag() {
        RunGroupServer.actAs(bob);
        RunGroupHomeActivity home = home();
        home.findViewById(R.id.run_group_member_tv).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RunGroupMemberActivity.class.getName(), next.getComponent().getClassName());

        final RunGroupMemberActivity list = Robolectric.buildActivity(RunGroupMemberActivity.class, next).setup().get();
        Screens.await(() -> list.members != null);
        assertEquals(2, list.members.size());
        assertEquals("Ann", list.members.get(0).getName());
        assertTrue(list.members.get(0).isAdminType());
        assertFalse(list.members.get(1).isAdminType());
    }

    @Test
    public void onlyTheAdminSeesTheManageEntryOnTheHome() {
        RunGroupServer.actAs(bob);
        assertFalse(home().findViewById(R.id.run_group_manager_tv).isShown());
        RunGroupServer.actAs(owner);
        assertTrue(home().findViewById(R.id.run_group_manager_tv).isShown());
    }

    @Test
    public void memberQuitsFromTheSettings() throws Exception {
        RunGroupServer.actAs(bob);
        RunGroupHomeActivity home = home();
        View decor = home.getWindow().getDecorView();
        Screens.touch(decor, Screens.find(decor.findViewById(R.id.headbar), "设置"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RunGroupSettingActivity.class.getName(), next.getComponent().getClassName());

        final RunGroupSettingActivity settings = Robolectric.buildActivity(RunGroupSettingActivity.class, next).setup().get();
        settings.findViewById(R.id.disgroup_btn).performClick();
        RunGroupServer.confirmDialog();
        Screens.await(settings::isFinishing);

        assertFalse(isMember(bob));
        assertTrue(groupExists());
    }

    /** The creator's way to the disband page: home, manager page, the disband button. */
    private RunGroupDisgroupActivity disbandScreen(String phone) throws Exception {
        RunGroupServer.actAs(owner);
        RunGroupManagerActivity manager = RunGroupServer.next(home(), R.id.run_group_manager_tv, RunGroupManagerActivity.class);
        RunGroupDisgroupActivity d = RunGroupServer.next(manager, R.id.disgroup_btn, RunGroupDisgroupActivity.class);
        assertEquals("请输入手机号", ((EditText) d.findViewById(R.id.run_group_phone_et)).getHint().toString());
        assertEquals("请输入验证码", ((EditText) d.findViewById(R.id.run_group_code_et)).getHint().toString());
        ((EditText) d.findViewById(R.id.run_group_phone_et)).setText(phone);
        d.findViewById(R.id.run_group_code_btn).performClick();
        final String sentTo = DesCipher.encode("YOUR_KEY", phone);
        Screens.await(() -> srv.server.checkCodeFor(sentTo) != null);
        Screens.await(() -> "验证码已发送".equals(Screens.toast()));
        return d;
    }

    @Test
    public void creatorDisbandsWithTheCodeSentToThePhone() throws Exception {
        final RunGroupDisgroupActivity d = disbandScreen(owner.phone);
        String code = srv.server.checkCodeFor(DesCipher.encode("YOUR_KEY", owner.phone));
        ((EditText) d.findViewById(R.id.run_group_code_et)).setText(code);
        d.findViewById(R.id.disgroup_confirm_btn).performClick();
        Screens.await(d::isFinishing);
        assertFalse(groupExists());
    }

    @Test
    public void wrongCodeKeepsTheGroup() throws Exception {
        final RunGroupDisgroupActivity d = disbandScreen(owner.phone);
        ((EditText) d.findViewById(R.id.run_group_code_et)).setText("000000");
        ShadowToast.reset();
        d.findViewById(R.id.disgroup_confirm_btn).performClick();
        Screens.await(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(d.isFinishing());
        assertTrue(groupExists());
        assertTrue(isMember(bob));
    }

    /** Steps walked today, as the app uploads them. */
    private void walked(RunGroupServer.User who, long steps) throws Exception {
        JSONObject w = new JSONObject();
        w.put("Uuid", who.id + "_today");
        w.put("StartTime", System.currentTimeMillis() / 1000 - 1);
        w.put("EndTime", System.currentTimeMillis() / 1000);
        w.put("StepCount", steps);
        srv.call(who, "RunningHandler/postWalkData", null, w);
    }

    /** A run as the app uploads it: StartTime in .NET ticks of UTC+8, TotalTime in ticks. */
    private void ran(RunGroupServer.User who, int metres, int minutes, long agoMs) throws Exception {
        JSONObject r = new JSONObject();
        r.put("Distance", metres);
        r.put("TotalTime", minutes * 60L * 10000000L);
        r.put("StartTime", (System.currentTimeMillis() - agoMs + 8 * 3600 * 1000L) * 10000L + 621355968000000000L);
        srv.call(who, "runningdata", null, r);
    }

    @Test
    public void homeFeedListsTheMembersRunsNewestFirst() throws Exception {
        ran(owner, 5000, 30, 3 * 3600 * 1000L);
        ran(bob, 10000, 55, 10 * 60 * 1000L);
        RunGroupServer.actAs(owner);
        RunGroupHomeActivity home = home();
        final LinearLayout feed = (LinearLayout) home.findViewById(R.id.run_group_dynamic_layout);
        Screens.await(() -> feed.getChildCount() == 2);
        String[][] shown = {{"Bob", "10分钟前", "55:00", "10.00"}, {"Ann", "3小时前", "30:00", "5.00"}};
        for (int k = 0; k < 2; k++) {
            View row = feed.getChildAt(k);
            assertEquals(shown[k][0], ((TextView) row.findViewById(R.id.user_name_tv)).getText().toString());
            assertEquals(shown[k][1], ((TextView) row.findViewById(R.id.item_time_tv)).getText().toString());
            assertEquals(shown[k][2], ((TextView) row.findViewById(R.id.item_during_tv)).getText().toString());
            assertEquals(shown[k][3], ((TextView) row.findViewById(R.id.item_distances_tv)).getText().toString());
        }
        // a tap on Bob's run opens his personal centre
        ((View) feed.getChildAt(0).findViewById(R.id.user_name_tv).getParent()).performClick();
        assertEquals(bob.id, shadowOf(home).getNextStartedActivity().getLongExtra("UserId", 0));
    }

    @Test
    public void runCardShowsTheWeeksDistanceInKilometres() throws Exception {
        ran(bob, 7000, 40, 10 * 60 * 1000L);
        RunGroupServer.actAs(owner);
        View runCard = ((LinearLayout) home().findViewById(R.id.run_group_achievement_layout)).getChildAt(0);
        assertEquals("团队跑步距离：", ((TextView) runCard.findViewById(R.id.item_rungroup_achievement_tv)).getText().toString());
        assertEquals("7.00", ((TextView) runCard.findViewById(R.id.item_rungroup_distances_tv)).getText().toString());
        assertEquals("公里", ((TextView) runCard.findViewById(R.id.item_rungroup_distances_unit_tv)).getText().toString());
    }

    @Test
    public void rankingShowsItsTwoTabsAndTheRunTabTurnsToTheRunRanking() {
        RunGroupServer.actAs(bob);
        RunGroupHomeActivity home = home();
        ((LinearLayout) home.findViewById(R.id.run_group_achievement_layout)).getChildAt(1).performClick();
        RunGroupAchievementActivity ranking = RunGroupServer.started(home, RunGroupAchievementActivity.class);
        ShadowLooper.idleMainLooper();
        View runTab = Screens.find(ranking.getWindow().getDecorView(), "跑步排行");
        assertTrue("no room for the tab", runTab.getWidth() > 0 && runTab.getHeight() > 0);
        Screens.touch(ranking.getWindow().getDecorView(), runTab);
        assertEquals(0, ((ViewPager) ranking.findViewById(R.id.moretab_viewPager)).getCurrentItem());
    }

    /** The names on the ranking's rows, top first. */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<String>();
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView t = (TextView) list.getChildAt(k).findViewById(R.id.user_name_tv);
            if (t != null)
                out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void stepsCardOpensTheStepRankingBestFirst() throws Exception {
        walked(owner, 4000);
        walked(bob, 9000);
        RunGroupServer.actAs(owner);
        RunGroupHomeActivity home = home();
        LinearLayout cards = (LinearLayout) home.findViewById(R.id.run_group_achievement_layout);
        View stepsCard = cards.getChildAt(1);
        assertEquals("团队计步步数：", ((TextView) stepsCard.findViewById(R.id.item_rungroup_achievement_tv)).getText().toString());
        // Ann's own place in the group this week
        assertEquals("2", ((TextView) stepsCard.findViewById(R.id.item_rungroup_contribute_tv)).getText().toString());
        stepsCard.performClick();

        RunGroupAchievementActivity ranking = RunGroupServer.started(home, RunGroupAchievementActivity.class);
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.moretab_viewPager)).getCurrentItem());
        final Fragment steps = ranking.fragments.get(1);
        Screens.await(() -> steps.getView() != null
                && names((RecyclerView) steps.getView().findViewById(R.id.recyclerview)).size() == 2);
        RecyclerView rows = (RecyclerView) steps.getView().findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("Bob", "Ann"), names(rows));
    }
}
