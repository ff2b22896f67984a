package com.calvitia.sports.rungroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.DesCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Members of a group: listing them, a member quitting, the creator disbanding the group. */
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
        RunGroupServer.await(() -> home.teamDetailInfo != null);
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
        RunGroupServer.await(() -> list.members != null);
        assertEquals(2, list.members.size());
        assertEquals("Ann", list.members.get(0).getName());
        assertTrue(list.members.get(0).isAdminType());
        assertFalse(list.members.get(1).isAdminType());
    }

    @Test
    public void memberQuitsFromTheSettings() throws Exception {
        RunGroupServer.actAs(bob);
        RunGroupHomeActivity home = home();
        home.findViewById(R.id.headbar_rightbtn).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RunGroupSettingActivity.class.getName(), next.getComponent().getClassName());

        final RunGroupSettingActivity settings = Robolectric.buildActivity(RunGroupSettingActivity.class, next).setup().get();
        settings.findViewById(R.id.disgroup_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        RunGroupServer.await(settings::isFinishing);

        assertFalse(isMember(bob));
        assertTrue(groupExists());
    }

    private RunGroupDisgroupActivity disbandScreen(String phone) throws Exception {
        RunGroupServer.actAs(owner);
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        RunGroupDisgroupActivity d = Robolectric.buildActivity(RunGroupDisgroupActivity.class, i).setup().get();
        ((EditText) d.findViewById(R.id.run_group_phone_et)).setText(phone);
        d.findViewById(R.id.run_group_code_btn).performClick();
        final String sentTo = DesCipher.encode("YOUR_KEY", phone);
        RunGroupServer.await(() -> srv.server.checkCodeFor(sentTo) != null);
        return d;
    }

    @Test
    public void creatorDisbandsWithTheCodeSentToThePhone() throws Exception {
        final RunGroupDisgroupActivity d = disbandScreen(owner.phone);
        String code = srv.server.checkCodeFor(DesCipher.encode("YOUR_KEY", owner.phone));
        ((EditText) d.findViewById(R.id.run_group_code_et)).setText(code);
        d.findViewById(R.id.disgroup_confirm_btn).performClick();
        RunGroupServer.await(d::isFinishing);
        assertFalse(groupExists());
    }

    @Test
    public void wrongCodeKeepsTheGroup() throws Exception {
        final RunGroupDisgroupActivity d = disbandScreen(owner.phone);
        ((EditText) d.findViewById(R.id.run_group_code_et)).setText("000000");
        ShadowToast.reset();
        d.findViewById(R.id.disgroup_confirm_btn).performClick();
        RunGroupServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(d.isFinishing());
        assertTrue(groupExists());
        assertTrue(isMember(bob));
    }
}
