package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.utils.ErrorMessages;
import com.calvitia.sports.utils.DesCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a group: name, introduction, the creator's phone with its code, and a place; then its
 * admin editing the introduction and the group's settings from the manager page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")   // the user's 720x1280 screen, where the place's label lies
public class RunGroupCreateTest {

    RunGroupServer srv;
    RunGroupServer.User ann;

    @Before
    public void setUp() throws Exception {
        srv = new RunGroupServer();
        ann = srv.login("13800000001", "Ann");
        RunGroupServer.actAs(ann);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private JSONArray myGroups() throws Exception {
        return srv.call(ann, "RunTeamServer/getMyRunTeamList", null, null)
                .getJSONObject("response").getJSONArray("runTeamInfoVec");
    }

    private RunGroupCreateActivity fill(String name) throws Exception {
        final RunGroupCreateActivity create = Robolectric.buildActivity(RunGroupCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.run_group_rungroup_name_et)).setText(name);
        ((EditText) create.findViewById(R.id.run_group_desc_et)).setText("We run around the lake");
        ((EditText) create.findViewById(R.id.run_group_phone_et)).setText(ann.phone);
        create.findViewById(R.id.run_group_code_btn).performClick();
        final String sentTo = DesCipher.encode("YOUR_KEY", ann.phone);
        Screens.await(() -> srv.server.checkCodeFor(sentTo) != null);
        Screens.await(() -> "验证码已发送".equals(Screens.toast()));
        ((EditText) create.findViewById(R.id.run_group_code_et)).setText(srv.server.checkCodeFor(sentTo));

        // a finger on the place's label opens the picker
        Screens.touch(create.getWindow().getDecorView(), create.findViewById(R.id.tv_location));
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(RunGroupLocationActivity.class.getName(), pick.getComponent().getClassName());
        RunGroupLocation place = new RunGroupLocation();
        place.setCity("Hangzhou");
        place.setAddress("West Lake, north shore");
        place.setLatitude(30.26);
        place.setLongitude(120.14);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("intent_rungroup_location", place));
        return create;
    }

    @Test
    public void createdGroupBelongsToItsCreator() throws Exception {
        final RunGroupCreateActivity create = fill("Morning Larks");
        assertFalse(create.findViewById(R.id.run_group_quit_org_btn).isShown());
        create.findViewById(R.id.run_group_commit_btn).performClick();
        Screens.await(create::isFinishing);

        JSONArray mine = myGroups();
        assertEquals(1, mine.size());
        JSONObject g = mine.getJSONObject(0);
        assertEquals("Morning Larks", g.getString("name"));
        assertEquals("Hangzhou", g.getString("city"));
        JSONObject detail = srv.call(ann, "RunTeamServer/getRunTeamDesInfo", "runTeamId=" + g.getLongValue("teamId"), null)
                .getJSONObject("response");
        assertEquals("West Lake, north shore", detail.getString("address"));
        assertEquals(1, detail.getIntValue("adminType"));
    }

    @Test
    public void oneLetterNameIsRefusedBeforeSending() throws Exception {
        RunGroupCreateActivity create = fill("M");
        create.findViewById(R.id.run_group_commit_btn).performClick();
        assertEquals("跑团名称应该在2-9个字符", Screens.toast());
        assertFalse(create.isFinishing());
        assertEquals(0, myGroups().size());
    }

    @Test
    public void takenNameIsReportedAndNothingIsCreated() throws Exception {
        RunGroupServer.User bob = srv.login("13800000002", "Bob");
        srv.createGroup(bob, "Morning Larks", "Ningbo");
        final RunGroupCreateActivity create = fill("Morning Larks");
        ShadowToast.reset();
        create.findViewById(R.id.run_group_commit_btn).performClick();
        Screens.await(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(create.isFinishing());
        assertEquals(0, myGroups().size());
    }

    private JSONObject groupDetail(long teamId) throws Exception {
        return srv.call(ann, "RunTeamServer/getRunTeamDesInfo", "runTeamId=" + teamId, null).getJSONObject("response");
    }

    /** The admin's manager page, from the group's home. */
    private RunGroupManagerActivity manager(long teamId) {
        RunGroupHomeActivity home = RunGroupServer.openHome(teamId);
        return RunGroupServer.next(home, R.id.run_group_manager_tv, RunGroupManagerActivity.class);
    }

    /** The admin disbands the group from another phone. */
    private void disband(long teamId) throws Exception {
        srv.call(ann, "RunTeamServer/destroyRunTeam", "runTeamId=" + teamId + "&phone_number=" + ann.phone
                + "&check_number=" + srv.checkCode(ann.phone), null);
    }

    @Test
    public void adminEditsTheIntroduction() throws Exception {
        long teamId = srv.createGroup(ann, "Morning Larks", "Hangzhou");
        RunGroupManagerActivity manager = manager(teamId);
        RunGroupServer.tapRow(manager, "修改介绍");
        final RunGroupCreateActivity edit = RunGroupServer.started(manager, RunGroupCreateActivity.class);
        EditText desc = (EditText) edit.findViewById(R.id.run_group_desc_et);
        assertEquals("Morning Larks runs every morning", desc.getText().toString());
        desc.setText("Now also on Sunday evenings");
        edit.findViewById(R.id.run_group_commit_btn).performClick();
        Screens.await(edit::isFinishing);

        JSONObject intro = srv.call(ann, "RunTeamServer/getRunTeamIntroduction", "runTeamId=" + teamId, null)
                .getJSONObject("response");
        assertEquals("Now also on Sunday evenings", intro.getString("introduction"));
        assertEquals("Morning Larks", intro.getString("name"));
    }

    @Test
    public void refusedBackgroundKeepsTheOldOneAndSaysWhy() throws Exception {
        long teamId = srv.createGroup(ann, "Morning Larks", "Hangzhou");
        RunGroupHomeActivity home = RunGroupServer.openHome(teamId);
        String before = home.teamDetailInfo.getBackgroundImageUrl();
        // the group is disbanded from another phone while its home is open here
        disband(teamId);
        RunGroupHomeActivity.requestEditIntroduction(home, "http://img.example/new.jpg");
        final Dialog progress = ShadowDialog.getLatestDialog();
        Screens.await(() -> !progress.isShowing());
        assertEquals(before, home.teamDetailInfo.getBackgroundImageUrl());
        assertEquals(ErrorMessages.getMsg(2), Screens.toast());
    }

    @Test
    public void adminOpensJoiningAndHidesTheGroup() throws Exception {
        final long teamId = srv.createGroup(ann, "Morning Larks", "Hangzhou");
        assertEquals(0, groupDetail(teamId).getIntValue("allowJoinType"));
        RunGroupManagerActivity manager = manager(teamId);
        RunGroupServer.tapRow(manager, "更多设置");
        RunGroupMoreSettingActivity more = RunGroupServer.started(manager, RunGroupMoreSettingActivity.class);
        more.findViewById(R.id.rl1).performClick();
        more.findViewById(R.id.iv_hide_config).performClick();
        // leaving the screen saves the settings
        more.finish();
        Screens.await(() -> groupDetail(teamId).getIntValue("allowJoinType") == 1);
        assertEquals(1, groupDetail(teamId).getIntValue("isHide"));
        assertEquals(1, groupDetail(teamId).getIntValue("isAllowInvite"));
    }

    @Test
    public void refusedSettingsAreNotTakenAndTheErrorIsShown() throws Exception {
        long teamId = srv.createGroup(ann, "Morning Larks", "Hangzhou");
        RunGroupManagerActivity manager = manager(teamId);
        RunGroupServer.tapRow(manager, "更多设置");
        final RunGroupMoreSettingActivity more = RunGroupServer.started(manager, RunGroupMoreSettingActivity.class);
        // the group is disbanded from another phone while its settings are open here
        disband(teamId);
        more.findViewById(R.id.rl1).performClick();
        ShadowToast.reset();
        more.finish();
        Screens.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(ErrorMessages.getMsg(2), Screens.toast());
        assertEquals(0, more.detailInfo.getAllowJoinType());
    }
}
