package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.scanner.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A group's activities: the list, an activity's page, signing up, who signed up, and signing in
 * by scanning the code the admin shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGroupActivityTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    RunGroupServer.User bob;
    long teamId;

    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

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

    private void addActivity(String name, int signupFrom, int signupTo) throws Exception {
        addActivity(name, signupFrom, signupTo, "");
    }

    private void addActivity(String name, int signupFrom, int signupTo, String fieldsRequired) throws Exception {
        JSONObject a = new JSONObject();
        a.put("team_id", teamId);
        a.put("name", name);
        a.put("signup_start_datetime", day(signupFrom));
        a.put("signup_end_datetime", day(signupTo));
        a.put("start_datetime", day(signupTo + 1));
        a.put("end_datetime", day(signupTo + 2));
        a.put("address", "West Lake");
        a.put("content", "Ten kilometres around the lake");
        a.put("fields_required", fieldsRequired);
        a.put("fields_optional", "");
        srv.call(owner, "RunTeamServer/createRunTeamActivity", null, a);
    }

    /** The first row showing an activity (the list may also hold header and footer rows). */
    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int k = 0; k < list.getChildCount(); k++)
            if (list.getChildAt(k).findViewById(R.id.tv_active_status) != null)
                return list.getChildAt(k);
        return null;
    }

    String listedStatus;

    /** Whether a row of the list shows this name (rows are laid out first). */
    private static boolean named(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView t = (TextView) list.getChildAt(k).findViewById(R.id.item_rungroup_setting_content);
            if (t != null && name.equals(t.getText().toString()))
                return true;
        }
        return false;
    }

    /** From the group's home: its activity list, then the tapped activity's page. */
    private RunGroupActiveDetailActivity openFirstActivity() {
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupHomeActivity home = Robolectric.buildActivity(RunGroupHomeActivity.class, i).setup().get();
        Screens.await(() -> home.teamDetailInfo != null);
        home.findViewById(R.id.run_group_activity_tv).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(RunGroupActiveListActivity.class.getName(), toList.getComponent().getClassName());

        RunGroupActiveListActivity listScreen = Robolectric.buildActivity(RunGroupActiveListActivity.class, toList).setup().get();
        final RecyclerView list = (RecyclerView) listScreen.findViewById(R.id.recyclerview);
        Screens.await(() -> firstRow(list) != null);
        View first = firstRow(list);
        listedStatus = ((TextView) first.findViewById(R.id.tv_active_status)).getText().toString();
        first.performClick();
        Intent toDetail = shadowOf(listScreen).getNextStartedActivity();
        assertEquals(RunGroupActiveDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        final RunGroupActiveDetailActivity detail = Robolectric.buildActivity(RunGroupActiveDetailActivity.class, toDetail).setup().get();
        Screens.await(() -> detail.activityDetail != null);
        return detail;
    }

    private JSONArray signups() throws Exception {
        JSONObject r = srv.call(owner, "RunTeamServer/getRunTeamActivityMember",
                "teamId=" + teamId + "&activityId=" + activityId(), null);
        return r.getIntValue("code") == 202 ? new JSONArray() : r.getJSONObject("response").getJSONArray("members");
    }

    private long activityId() throws Exception {
        return srv.call(owner, "RunTeamServer/getRunTeamActivityList", "teamId=" + teamId, null)
                .getJSONObject("response").getJSONArray("ActivityInfoVec").getJSONObject(0).getLongValue("activity_id");
    }

    @Test
    public void memberSignsUpFromTheActivityPage() throws Exception {
        addActivity("Lake 10K", -1, 1);
        RunGroupServer.actAs(bob);
        RunGroupActiveDetailActivity detail = openFirstActivity();
        assertEquals("报名中", listedStatus);
        assertEquals("Lake 10K", ((TextView) detail.findViewById(R.id.tv_active_name)).getText().toString());
        View signup = detail.findViewById(R.id.btn_signup);
        assertTrue(signup.isEnabled());
        signup.performClick();
        Intent toForm = shadowOf(detail).getNextStartedActivity();
        assertEquals(RunGroupActiveSignupActivity.class.getName(), toForm.getComponent().getClassName());

        final RunGroupActiveSignupActivity form = Robolectric.buildActivity(RunGroupActiveSignupActivity.class, toForm).setup().get();
        ((View) form.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Screens.await(form::isFinishing);

        JSONArray who = signups();
        assertEquals(1, who.size());
        assertEquals(bob.id, who.getJSONObject(0).getLongValue("uid"));
    }

    @Test
    public void memberFillsEachSignUpFieldOfTheForm() throws Exception {
        srv.server.putContent("RunTeamServer/getActivitySignupALLConfInfo", JSON.parseObject(
                "{\"signupCommInfoVec\":[{\"index\":1,\"keyboardType\":0,\"columnName\":\"name\",\"name\":\"姓名\"},"
                        + "{\"index\":3,\"keyboardType\":1,\"columnName\":\"phone\",\"name\":\"手机号\"}]}"));
        RunGroupDataHolder.instance().setSignupInfoCommItems(null);
        addActivity("Lake 10K", -1, 1, "1,3");
        RunGroupServer.actAs(bob);
        RunGroupActiveDetailActivity detail = openFirstActivity();
        Screens.await(() -> RunGroupDataHolder.instance().getSignupInfoCommItems() != null);
        detail.findViewById(R.id.btn_signup).performClick();
        final RunGroupActiveSignupActivity form = RunGroupServer.started(detail, RunGroupActiveSignupActivity.class);
        ShadowLooper.idleMainLooper();
        // the two time ranges say which is which
        assertTrue(Screens.shows((View) form.findViewById(R.id.tv_active_signup_time).getParent(), "报名时间："));
        assertTrue(Screens.shows((View) form.findViewById(R.id.tv_active_time).getParent(), "活动时间："));
        // one row per field, each input with room to see and touch what is typed
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_active_attr);
        assertEquals(2, rows.getChildCount());
        String[] typed = {"Bob Lee", "13800000002"};
        for (int k = 0; k < 2; k++) {
            View input = ((ViewGroup) rows.getChildAt(k)).getChildAt(1);
            assertTrue("no room for field " + k, input.getWidth() > 0 && input.getHeight() > 0);
            ((EditText) input).setText(typed[k]);
        }
        ((View) form.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Screens.await(form::isFinishing);
        assertEquals("13800000002", signups().getJSONObject(0).getJSONObject("requiredMap").getString("3"));
    }

    @Test
    public void closedSignUpKeepsTheButtonDisabled() throws Exception {
        addActivity("Past Relay", -3, -1);
        RunGroupServer.actAs(bob);
        RunGroupActiveDetailActivity detail = openFirstActivity();
        assertEquals("活动中", listedStatus);
        assertFalse(detail.findViewById(R.id.btn_signup).isEnabled());
        assertEquals(0, signups().size());
    }

    @Test
    public void adminSeesSignUpsAndSignInsAndCancels() throws Exception {
        addActivity("Lake 10K", -1, 1);
        long id = activityId();
        srv.call(bob, "RunTeamServer/signupRunTeamActivity", null,
                JSON.parseObject("{\"teamId\":" + teamId + ",\"activityId\":" + id + "}"));
        srv.call(bob, "RunTeamServer/runTeamActivitySignin", "runTeamId=" + teamId + "&activityId=" + id, null);

        RunGroupServer.actAs(owner);
        RunGroupActiveDetailActivity detail = openFirstActivity();
        ((View) detail.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Intent toManage = shadowOf(detail).getNextStartedActivity();
        assertEquals(RungroupManagerActiveActivity.class.getName(), toManage.getComponent().getClassName());
        RungroupManagerActiveActivity manage = Robolectric.buildActivity(RungroupManagerActiveActivity.class, toManage).setup().get();

        manage.findViewById(R.id.btn_signup_list).performClick();
        final RunGroupActiveSignupListActivity signedUp = Robolectric.buildActivity(RunGroupActiveSignupListActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        Screens.await(() -> signedUp.members != null);
        assertEquals(1, signedUp.members.size());
        assertEquals(bob.id, signedUp.members.get(0).getUid());

        manage.findViewById(R.id.tv_active_signin).performClick();
        RunGroupActiveSigninActivity qr = Robolectric.buildActivity(RunGroupActiveSigninActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        qr.findViewById(R.id.layout_signined_list).performClick();
        Intent toSignedIn = shadowOf(qr).getNextStartedActivity();
        assertEquals(RungroupActiveSigninedListActivity.class.getName(), toSignedIn.getComponent().getClassName());
        RungroupActiveSigninedListActivity signedIn = Robolectric.buildActivity(RungroupActiveSigninedListActivity.class, toSignedIn).setup().get();
        final RecyclerView who = (RecyclerView) signedIn.findViewById(R.id.recyclerview);
        Screens.await(() -> named(who, "Bob"));

        manage.findViewById(R.id.cancel_active_btn).performClick();
        RunGroupServer.confirmDialog();
        Screens.await(() -> shadowOf(manage).peekNextStartedActivity() != null);
        assertEquals(RunGroupActiveListActivity.class.getName(),
                shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        assertEquals(202, srv.call(owner, "RunTeamServer/getRunTeamActivityList", "teamId=" + teamId, null).getIntValue("code"));
    }

    /**
     * Touches the control showing this word as a finger would: down and up at its centre, sent
     * to the screen's window once it is laid out.
     */
    private static View touch(Activity screen, String word) {
        ShadowLooper.idleMainLooper();
        View control = Screens.find(screen.getWindow().getDecorView(), word);
        assertTrue("no control shows " + word, control != null && control.getWidth() > 0 && control.getHeight() > 0);
        Screens.touch(screen.getWindow().getDecorView(), control);
        return control;
    }

    @Test
    public void adminTouchesEachActionOfTheManageScreen() throws Exception {
        addActivity("Lake 10K", -1, 1);
        RunGroupServer.actAs(owner);
        RunGroupActiveDetailActivity detail = openFirstActivity();
        ((View) detail.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        RungroupManagerActiveActivity manage = RunGroupServer.started(detail, RungroupManagerActiveActivity.class);

        assertEquals(R.id.btn_active_modify_info, touch(manage, "修改活动信息").getId());
        assertEquals(R.id.btn_signup_list, touch(manage, "报名名单").getId());
        RunGroupServer.started(manage, RunGroupActiveSignupListActivity.class);
        assertEquals(R.id.tv_active_signin, touch(manage, "活动签到").getId());
        RunGroupActiveSigninActivity qr = RunGroupServer.started(manage, RunGroupActiveSigninActivity.class);
        touch(qr, "保存二维码");
        assertEquals("保存成功", Screens.toast());
        touch(qr, "已签到列表");
        RunGroupServer.started(qr, RungroupActiveSigninedListActivity.class);
        assertEquals(R.id.cancel_active_btn, touch(manage, "取消活动").getId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What a camera reading the picture would decode. */
    private static Result scan(Bitmap picture) throws Exception {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
    }

    /** The sign-in code the admin shows: activity page, manage, sign-in; read as a camera would. */
    private Result adminsCode() throws Exception {
        RunGroupServer.actAs(owner);
        RunGroupActiveDetailActivity detail = openFirstActivity();
        ((View) detail.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        RungroupManagerActiveActivity manage = RunGroupServer.started(detail, RungroupManagerActiveActivity.class);
        RunGroupActiveSigninActivity qr = RunGroupServer.next(manage, R.id.tv_active_signin, RunGroupActiveSigninActivity.class);
        return scan(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
    }

    /** The member's scanner hands the decoded code on; the result screen it opens. */
    private RungroupActiveSigninResultActivity scannedBy(RunGroupServer.User who, Result code) {
        RunGroupServer.actAs(who);
        final CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner.handleDecode(code, null, 1f);
        Screens.await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        return RunGroupServer.started(scanner, RungroupActiveSigninResultActivity.class);
    }

    private JSONArray signIns() throws Exception {
        JSONObject r = srv.call(owner, "RunTeamServer/getRunTeamActivitySigninMember",
                "teamId=" + teamId + "&activityId=" + activityId(), null);
        return r.getIntValue("code") == 202 ? new JSONArray() : r.getJSONObject("response").getJSONArray("memberVec");
    }

    @Test
    public void signedUpMemberSignsInByScanningTheAdminsCode() throws Exception {
        addActivity("Lake 10K", -1, 1);
        srv.call(bob, "RunTeamServer/signupRunTeamActivity", null,
                JSON.parseObject("{\"teamId\":" + teamId + ",\"activityId\":" + activityId() + "}"));
        RungroupActiveSigninResultActivity result = scannedBy(bob, adminsCode());
        assertEquals("活动名称:Lake 10K", ((TextView) result.findViewById(R.id.tv_signin_desc)).getText().toString());
        assertEquals(bob.id, signIns().getJSONObject(0).getLongValue("uid"));
    }

    @Test
    public void memberWhoDidNotSignUpIsRefusedAtTheScan() throws Exception {
        addActivity("Lake 10K", -1, 1);
        RungroupActiveSigninResultActivity result = scannedBy(bob, adminsCode());
        assertEquals("签到失败", ((TextView) result.findViewById(R.id.tv_signin_result)).getText().toString());
        assertEquals(0, signIns().size());
    }
}
