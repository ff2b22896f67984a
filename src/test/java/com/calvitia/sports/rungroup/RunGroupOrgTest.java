package com.calvitia.sports.rungroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.server.RunGroupEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Joining a group through its organisation: code, account check, department, group. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupOrgTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    RunGroupServer.User bob;
    long teamId;

    @Before
    public void setUp() throws Exception {
        srv = new RunGroupServer();
        owner = srv.login("13800000001", "Ann");
        bob = srv.login("13800000002", "Bob");
        RunGroupEndpoints.of(srv.server).putOrg("ACME", JSON.parseObject("{\"name\":\"Acme\",\"account\":\"bob\","
                + "\"password\":\"s3cret\",\"departments\":[{\"orgNumber\":\"A1\",\"name\":\"Acme\",\"pid\":\"-1\"},"
                + "{\"orgNumber\":\"A11\",\"name\":\"Sales\",\"pid\":\"A1\"}]}"));
        teamId = srv.createGroup(owner, "Dawn Runners", "Hangzhou");
        srv.call(owner, "runTeamServer/joinOrg", "runTeamId=" + teamId + "&orgStructureNumber=A11&remark=&applyerReason=", null);
        RunGroupServer.actAs(bob);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private boolean isMember() throws Exception {
        return srv.call(bob, "RunTeamServer/getMyRunTeamList", null, null)
                .getJSONObject("response").getJSONArray("runTeamInfoVec").size() == 1;
    }

    private OrgJoinCheckActivity checkScreen() {
        OrgJoinActivity find = Robolectric.buildActivity(OrgJoinActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_org)).setText("acme");
        find.findViewById(R.id.commit_btn).performClick();
        RunGroupServer.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(OrgJoinCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Acme", next.getStringExtra("org_name"));
        return Robolectric.buildActivity(OrgJoinCheckActivity.class, next).setup().get();
    }

    private static View rowNamed(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView t = (TextView) list.getChildAt(k).findViewById(R.id.tv_item_title);
            if (t != null && name.equals(t.getText().toString()))
                return list.getChildAt(k);
        }
        return null;
    }

    @Test
    public void employeeJoinsAGroupOfTheirDepartment() throws Exception {
        OrgJoinCheckActivity check = checkScreen();
        ((EditText) check.findViewById(R.id.et_username)).setText("bob");
        ((EditText) check.findViewById(R.id.et_psd)).setText("s3cret");
        check.findViewById(R.id.commit_btn).performClick();
        RunGroupServer.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());

        final OrgListActivity list = Robolectric.buildActivity(OrgListActivity.class, next).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        rowNamed(rows, "Sales").performClick();
        RunGroupServer.await(() -> rowNamed(rows, "Dawn Runners") != null);
        rowNamed(rows, "Dawn Runners").performClick();
        RunGroupServer.await(() -> list.teamId == teamId);
        ((View) list.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        RunGroupServer.await(this::isMember);
    }

    @Test
    public void wrongPasswordStopsAtTheCheck() throws Exception {
        OrgJoinCheckActivity check = checkScreen();
        ((EditText) check.findViewById(R.id.et_username)).setText("bob");
        ((EditText) check.findViewById(R.id.et_psd)).setText("guess");
        ShadowToast.reset();
        check.findViewById(R.id.commit_btn).performClick();
        RunGroupServer.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(null, shadowOf(check).getNextStartedActivity());
        assertFalse(isMember());
    }
}
