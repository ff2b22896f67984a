package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetOrgStructureRet;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.server.RunGroupEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Organisations: joining a group through one (code, account check, department, group), and its
 * home with the daily check-in and the check-in records.
 */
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
                + "\"password\":\"s3cret\",\"checkTarget\":6000,\"departments\":[{\"orgNumber\":\"A1\",\"name\":\"Acme\",\"pid\":\"-1\"},"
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
        Screens.await(() -> shadowOf(find).peekNextStartedActivity() != null);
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
        assertEquals("账号", ((EditText) check.findViewById(R.id.et_username)).getHint().toString());
        assertEquals("密码", ((EditText) check.findViewById(R.id.et_psd)).getHint().toString());
        ((EditText) check.findViewById(R.id.et_username)).setText("bob");
        ((EditText) check.findViewById(R.id.et_psd)).setText("s3cret");
        check.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(OrgListActivity.class.getName(), next.getComponent().getClassName());

        final OrgListActivity list = Robolectric.buildActivity(OrgListActivity.class, next).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        rowNamed(rows, "Sales").performClick();
        Screens.await(() -> rowNamed(rows, "Dawn Runners") != null);
        rowNamed(rows, "Dawn Runners").performClick();
        Screens.await(() -> list.teamId == teamId);
        ((View) list.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Screens.await(this::isMember);
    }

    /** Back from a department's groups, searched by a word in another case, lists the departments. */
    @Test
    public void backFromSearchedGroupsListsTheDepartments() throws Exception {
        OrgJoinCheckActivity check = checkScreen();
        ((EditText) check.findViewById(R.id.et_username)).setText("bob");
        ((EditText) check.findViewById(R.id.et_psd)).setText("s3cret");
        check.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> shadowOf(check).peekNextStartedActivity() != null);
        OrgListActivity list = Robolectric.buildActivity(OrgListActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        rowNamed(rows, "Sales").performClick();
        Screens.await(() -> rowNamed(rows, "Dawn Runners") != null);
        ((EditText) list.findViewById(R.id.edittext)).setText("dawn");
        assertNotNull(rowNamed(rows, "Dawn Runners"));
        list.onBackPressed();
        assertNotNull(rowNamed(rows, "Sales"));
    }

    @Test
    public void wrongPasswordStopsAtTheCheck() throws Exception {
        OrgJoinCheckActivity check = checkScreen();
        ((EditText) check.findViewById(R.id.et_username)).setText("bob");
        ((EditText) check.findViewById(R.id.et_psd)).setText("guess");
        ShadowToast.reset();
        check.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(null, shadowOf(check).getNextStartedActivity());
        assertFalse(isMember());
    }

    /** Of two departments with one name, the one picked (not the one under East) is the one chosen. */
    @Test
    public void thePickedDepartmentIsChosenOverAnotherOfTheSameName() throws Exception {
        RunGroupEndpoints.of(srv.server).putOrg("BETA", JSON.parseObject("{\"name\":\"Beta\",\"departments\":["
                + "{\"orgNumber\":\"B1\",\"name\":\"Beta\",\"pid\":\"-1\"},"
                + "{\"orgNumber\":\"B11\",\"name\":\"Sales\",\"pid\":\"B1\"},"
                + "{\"orgNumber\":\"B12\",\"name\":\"East\",\"pid\":\"B1\"},"
                + "{\"orgNumber\":\"B121\",\"name\":\"Sales\",\"pid\":\"B12\"}]}"));
        RunGroupServer.actAs(owner);
        final RunGroupOrgListActivity list = Robolectric.buildActivity(RunGroupOrgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RunGroupOrgListActivity.class).putExtra("org_code", "BETA"))
                .setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        Screens.await(() -> rowNamed(rows, "Sales") != null);
        rowNamed(rows, "Sales").performClick();
        Screens.await(() -> list.pending);
        list.findViewById(R.id.headbar_rightbtn).performClick();
        assertTrue(list.isFinishing());
        GetOrgStructureRet.OrgStructureEntity chosen = (GetOrgStructureRet.OrgStructureEntity)
                shadowOf(list).getResultIntent().getSerializableExtra("org_entity");
        assertEquals("B11", chosen.getOrgNumber());
    }

    /** Today's steps as the step counter keeps them on the phone (one row a day). */
    private void walkedToday(long steps) {
        PedometerRecordDao dao = DatabaseManager.getDaoSessionInstance(RuntimeEnvironment.getApplication()).getPedometerRecordDao();
        dao.queryBuilder().where(PedometerRecordDao.Properties.startTime.eq(TimeUtils.getToday())).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        PedometerRecord r = new PedometerRecord();
        r.setUserId(owner.id);
        r.setUuid("today");
        r.setStart_time(TimeUtils.getToday());
        r.setStep_count(steps);
        dao.insert(r);
    }

    /**
     * The organisation's home, opened as its row on the discovery tab opens it (OrgHomeClickListener:
     * the org code as "org_code"; that tab's own layout lacks its menu rows, so it is not hosted).
     */
    private RunGroupOrgHomeActivity1 orgHome() {
        Intent i = new Intent().putExtra("org_code", "ACME");
        final RunGroupOrgHomeActivity1 home = Robolectric.buildActivity(RunGroupOrgHomeActivity1.class, i).setup().get();
        Screens.await(() -> home.orgInfo != null);
        return home;
    }

    private int checkIns() throws Exception {
        return srv.call(owner, "RunTeamServer/getOrgCheckDatas", "org=ACME", null).getJSONArray("response").size();
    }

    @Test
    public void memberChecksInOnTheOrgHomeAndFindsItInTheRecords() throws Exception {
        RunGroupServer.actAs(owner);
        walkedToday(8000);
        final RunGroupOrgHomeActivity1 home = orgHome();
        assertEquals("Acme", home.orgNameView.getText().toString());
        assertEquals("请打卡", home.checkInButton.getText().toString());
        home.checkInButton.performClick();
        Screens.await(() -> "已打卡".equals(home.checkInButton.getText().toString()));
        assertEquals(1, checkIns());

        final OrgDakaRecordActivity records = RunGroupServer.next(home, R.id.tv_daka_detail, OrgDakaRecordActivity.class);
        Screens.await(() -> records.adapter.getGroupCount() == 1);
        View day = records.adapter.getChildView(0, 0, true, null, records.treeView);
        assertEquals("今天", ((TextView) day.findViewById(R.id.tv_child_time)).getText().toString());
    }

    @Test
    public void checkInRecordsShowEachMonthNewestFirst() throws Exception {
        // earlier days' check-ins, kept in the order they were made (Bob's is not Ann's)
        String day = "{\"uid\":" + owner.id + ",\"datetime\":\"%s\"}";
        RunGroupEndpoints.of(srv.server).putOrg("ACME", JSON.parseObject("{\"name\":\"Acme\",\"checkTarget\":6000,"
                + "\"departments\":[{\"orgNumber\":\"A1\",\"name\":\"Acme\",\"pid\":\"-1\"},"
                + "{\"orgNumber\":\"A11\",\"name\":\"Sales\",\"pid\":\"A1\"}],\"checkins\":["
                + String.format(day, "2026-10-05") + "," + String.format(day, "2026-11-02") + ","
                + String.format(day, "2026-11-20") + ",{\"uid\":" + bob.id + ",\"datetime\":\"2026-11-21\"}]}"));
        RunGroupServer.actAs(owner);
        final OrgDakaRecordActivity records = RunGroupServer.next(orgHome(), R.id.tv_daka_detail, OrgDakaRecordActivity.class);
        Screens.await(() -> records.adapter.getGroupCount() == 2);
        assertEquals(2, records.adapter.getChildrenCount(0));
        assertEquals(1, records.adapter.getChildrenCount(1));
        String[] shown = {"2026-11-20", "2026-11-02"};
        for (int k = 0; k < 2; k++) {
            View row = records.adapter.getChildView(0, k, k == 1, null, records.treeView);
            assertEquals(shown[k], ((TextView) row.findViewById(R.id.tv_child_time)).getText().toString());
        }
    }

    @Test
    public void belowTheTargetTheButtonOnlyShowsProgress() throws Exception {
        RunGroupServer.actAs(owner);
        walkedToday(3000);
        RunGroupOrgHomeActivity1 home = orgHome();
        assertEquals("进行中", home.checkInButton.getText().toString());
        home.checkInButton.performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, checkIns());
    }
}
