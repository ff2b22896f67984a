package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The admin publishes a group activity in three steps: details, sign-up fields, review. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupActivityPublishTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    long teamId;

    @Before
    public void setUp() throws Exception {
        // The holder outlives a test: the sign-up fields must come from this test's list screen.
        RunGroupDataHolder.instance().setSignupInfoCommItems(null);
        srv = new RunGroupServer();
        srv.server.putContent("RunTeamServer/getActivitySignupALLConfInfo", JSON.parseObject(
                "{\"signupCommInfoVec\":[{\"index\":1,\"keyboardType\":0,\"columnName\":\"name\",\"name\":\"姓名\"},"
                        + "{\"index\":2,\"keyboardType\":1,\"columnName\":\"phone\",\"name\":\"手机号\"}]}"));
        owner = srv.login("13800000001", "Ann");
        teamId = srv.createGroup(owner, "Dawn Runners", "Hangzhou");
        RunGroupServer.actAs(owner);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    /** Picks a date on a row the way the date picker does when confirmed. */
    private static void pick(RungroupActiveAddActivity add, TextView row, int daysFromNow, int hour) {
        ((View) row.getParent()).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        add.dateSetListener.onDateSet(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 0);
    }

    private RungroupActiveAddActivity stepOne() {
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupHomeActivity home = Robolectric.buildActivity(RunGroupHomeActivity.class, i).setup().get();
        Screens.await(() -> home.teamDetailInfo != null);
        home.findViewById(R.id.run_group_activity_tv).performClick();
        RunGroupActiveListActivity list = Robolectric.buildActivity(RunGroupActiveListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.await(() -> RunGroupDataHolder.instance().getSignupInfoCommItems() != null);
        ((View) list.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RungroupActiveAddActivity.class.getName(), next.getComponent().getClassName());
        RungroupActiveAddActivity add = Robolectric.buildActivity(RungroupActiveAddActivity.class, next).setup().get();
        assertEquals("活动名称", ((EditText) add.findViewById(R.id.et_active_name)).getHint().toString());
        ((EditText) add.findViewById(R.id.et_active_name)).setText("Sunday Lake Loop");
        ((EditText) add.findViewById(R.id.et_active_content)).setText("Ten kilometres, easy pace");
        ((EditText) add.findViewById(R.id.et_location)).setText("West Lake, Broken Bridge");
        return add;
    }

    @Test
    public void publishedActivityIsOpenForSignUp() throws Exception {
        RungroupActiveAddActivity add = stepOne();
        pick(add, add.signupStartView, 0, 0);
        pick(add, add.signupEndView, 2, 20);
        pick(add, add.startTimeView, 3, 7);
        pick(add, add.endTimeView, 3, 10);
        ((View) add.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Intent two = shadowOf(add).getNextStartedActivity();
        assertEquals(RungroupActiveAddStepTwoActivity.class.getName(), two.getComponent().getClassName());

        RungroupActiveAddStepTwoActivity fields = Robolectric.buildActivity(RungroupActiveAddStepTwoActivity.class, two).setup().get();
        assertTrue(Screens.shows(fields.getWindow().getDecorView(), "必填信息") && Screens.shows(fields.getWindow().getDecorView(), "选填信息"));
        ((View) fields.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Intent three = shadowOf(fields).getNextStartedActivity();
        assertEquals(RungroupActiveAddStepThreeActivity.class.getName(), three.getComponent().getClassName());

        RungroupActiveAddStepThreeActivity review = Robolectric.buildActivity(RungroupActiveAddStepThreeActivity.class, three).setup().get();
        assertEquals("Sunday Lake Loop", ((TextView) review.findViewById(R.id.tv_active_name)).getText().toString());
        assertTrue(review.findViewById(R.id.tv_active_name).isShown());
        ((View) review.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Screens.await(review::isFinishing);

        JSONObject listed = srv.call(owner, "RunTeamServer/getRunTeamActivityList", "teamId=" + teamId, null)
                .getJSONObject("response").getJSONArray("ActivityInfoVec").getJSONObject(0);
        assertEquals("Sunday Lake Loop", listed.getString("name"));
        assertEquals("West Lake, Broken Bridge", listed.getString("address"));
        assertEquals(1, listed.getIntValue("status"));
        JSONObject detail = srv.call(owner, "RunTeamServer/getRunTeamActivityDetail",
                "teamId=" + teamId + "&activityId=" + listed.getIntValue("activity_id"), null).getJSONObject("response");
        assertEquals("1", detail.getString("fieldsRequired"));
    }

    @Test
    public void signUpEndingBeforeItStartsIsRefused() {
        RungroupActiveAddActivity add = stepOne();
        pick(add, add.signupStartView, 2, 8);
        pick(add, add.signupEndView, 1, 8);
        pick(add, add.startTimeView, 3, 7);
        pick(add, add.endTimeView, 3, 10);
        ((View) add.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        assertEquals("报名结束时间需要大于报名开始时间,请重新选择", Screens.toast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }
}
