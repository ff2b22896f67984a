package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Applying to a group, and its admin accepting or refusing the applicants. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupJoinTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    RunGroupServer.User bob;
    RunGroupServer.User cid;
    long teamId;

    @Before
    public void setUp() throws Exception {
        srv = new RunGroupServer();
        owner = srv.login("13800000001", "Ann");
        bob = srv.login("13800000002", "Bob");
        cid = srv.login("13800000003", "Cid");
        teamId = srv.createGroup(owner, "Dawn Runners", "Hangzhou");
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private void apply(RunGroupServer.User who, String reason) {
        RunGroupServer.actAs(who);
        Intent i = new Intent().putExtra("run_group_team_id", teamId).putExtra("applied_status", 0);
        final RunGroupIntroduceActivity intro = Robolectric.buildActivity(RunGroupIntroduceActivity.class, i).setup().get();
        final TextView join = (TextView) intro.findViewById(R.id.run_group_join_btn);
        Screens.await(() -> intro.teamInfo != null);
        assertEquals("申请加入", join.getText().toString());
        join.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入申请理由", ((EditText) dialog.findViewById(R.id.dialog_edittext)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(reason);
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        Screens.await(intro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        assertEquals(1, shadowOf(intro).getResultIntent().getIntExtra("appliedStatus", 0));
    }

    private JSONArray applicants() throws Exception {
        return srv.call(owner, "RunTeamServer/getRunTeamApplyer", "runTeamId=" + teamId, null)
                .getJSONObject("response").getJSONArray("applyerListVec");
    }

    private boolean isMember(RunGroupServer.User who) throws Exception {
        JSONObject r = srv.call(who, "RunTeamServer/getMyRunTeamList", null, null);
        return r.getJSONObject("response").getJSONArray("runTeamInfoVec").size() == 1;
    }

    private View row(RunGroupMemberManageActivity manage, String name) {
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView n = (TextView) list.getChildAt(k).findViewById(R.id.user_name_tv);
            if (n != null && name.equals(n.getText().toString()))
                return list.getChildAt(k);
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void introductionGivesEachNumberItsWord() {
        RunGroupServer.actAs(bob);
        Intent i = new Intent().putExtra("run_group_team_id", teamId).putExtra("applied_status", 0);
        final RunGroupIntroduceActivity intro = Robolectric.buildActivity(RunGroupIntroduceActivity.class, i).setup().get();
        Screens.await(() -> intro.teamInfo != null);
        View members = intro.findViewById(R.id.run_group_members_tv);
        assertEquals("1", ((TextView) members).getText().toString());
        assertTrue(Screens.shows((View) members.getParent(), "成员数："));
        View distance = intro.findViewById(R.id.run_group_week_distances_tv);
        assertEquals("0.00", ((TextView) distance).getText().toString());
        assertTrue(Screens.shows((View) distance.getParent(), "跑步总里程(公里)："));
    }

    @Test
    public void applicantIsAcceptedByAdmin() throws Exception {
        apply(bob, "I run every morning");
        assertEquals("I run every morning", applicants().getJSONObject(0).getString("applyReason"));
        assertFalse(isMember(bob));

        RunGroupServer.actAs(owner);
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupMemberManageActivity manage = Robolectric.buildActivity(RunGroupMemberManageActivity.class, i).setup().get();
        Screens.await(() -> manage.applyerList != null);
        row(manage, "Bob").findViewById(R.id.btn_allow).performClick();
        Screens.await(() -> manage.applyerList.get(0).getStatus() == 1);

        assertTrue(isMember(bob));
        assertEquals(View.GONE, row(manage, "Bob").findViewById(R.id.ll_btn).getVisibility());
    }

    @Test
    public void refusedApplicantIsDroppedAndStaysOutside() throws Exception {
        apply(bob, "let me in");
        apply(cid, "me too");

        RunGroupServer.actAs(owner);
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupMemberManageActivity manage = Robolectric.buildActivity(RunGroupMemberManageActivity.class, i).setup().get();
        Screens.await(() -> manage.applyerList != null && manage.applyerList.size() == 2);
        row(manage, "Cid").findViewById(R.id.btn_ignore).performClick();
        Screens.await(() -> manage.applyerList.size() == 1);

        assertEquals("Bob", manage.applyerList.get(0).getName());
        assertEquals(1, applicants().size());
        assertFalse(isMember(cid));
    }
}
