package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calvitia.sports.R;
import com.calvitia.sports.constants.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;

/** Group notices: the admin adds one, everyone lists them, the admin deletes one. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupNoticeTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    long teamId;

    @Before
    public void setUp() throws Exception {
        srv = new RunGroupServer();
        owner = srv.login("13800000001", "Ann");
        teamId = srv.createGroup(owner, "Dawn Runners", "Hangzhou");
        RunGroupServer.actAs(owner);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private JSONArray serverNotices() throws Exception {
        return srv.call(owner, "RunTeamServer/getRunTeamNotice", "runTeamId=" + teamId, null)
                .getJSONObject("response").getJSONArray("runTeamNoticeVec");
    }

    private RunGroupNoticeActivity noticeScreen() {
        Intent i = new Intent().putExtra("run_group_team_id", teamId).putExtra("run_group_admin_type", 1);
        return Robolectric.buildActivity(RunGroupNoticeActivity.class, i).setup().get();
    }

    @Test
    public void adminAddsListsAndDeletesANotice() throws Exception {
        final RunGroupNoticeActivity notices = noticeScreen();
        Screens.await(() -> notices.notices != null);

        notices.findViewById(R.id.headbar_rightbtn).performClick();
        Intent add = shadowOf(notices).getNextStartedActivity();
        assertEquals(RunGroupAddNoticeActivity.class.getName(), add.getComponent().getClassName());
        final RunGroupAddNoticeActivity adder = Robolectric.buildActivity(RunGroupAddNoticeActivity.class, add).setup().get();
        ((EditText) adder.findViewById(R.id.run_group_desc_et)).setText("Saturday 7am long run at the lake");
        adder.findViewById(R.id.btn_commit).performClick();
        Screens.await(adder::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
        assertEquals("Saturday 7am long run at the lake", serverNotices().getJSONObject(0).getString("notice"));

        shadowOf(notices).receiveResult(add, Activity.RESULT_OK, null);
        Screens.await(() -> notices.notices != null && notices.notices.size() == 1);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.item_rungroup_notice_del_btn).performClick();
        RunGroupServer.confirmDialog();
        Screens.await(() -> notices.notices.isEmpty());
        assertEquals(0, serverNotices().size());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A member's notice list (no admin type) shows a long notice in three lines; 全文 opens it all. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the row measures the notice's text to offer 全文
    public void longNoticeOpensInFullFromItsButton() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int k = 1; k <= 40; k++)
            text.append("第").append(k).append("周六早上七点在湖边长跑，");
        srv.call(owner, "RunTeamServer/addRunTeamNotice", "runTeamId=" + teamId + "&notice=" + RunGroupServer.q(text.toString()), null);
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        final RunGroupNoticeActivity notices = Robolectric.buildActivity(RunGroupNoticeActivity.class, i).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.recyclerview);
        Screens.await(() -> laidOut(list).getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.item_rungroup_notice_full_btn).getVisibility() == View.VISIBLE);
        TextView content = (TextView) list.getChildAt(0).findViewById(R.id.item_rungroup_notice_tv);
        TextView full = (TextView) list.getChildAt(0).findViewById(R.id.item_rungroup_notice_full_btn);
        assertEquals(3, content.getMaxLines());
        assertEquals("全文", full.getText().toString());
        full.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals("收起", full.getText().toString());
    }

    @Test
    public void shortNoticeIsNotSent() throws Exception {
        Intent i = new Intent().putExtra("run_group_team_id", teamId);
        RunGroupAddNoticeActivity adder = Robolectric.buildActivity(RunGroupAddNoticeActivity.class, i).setup().get();
        ((EditText) adder.findViewById(R.id.run_group_desc_et)).setText("too short");
        adder.findViewById(R.id.btn_commit).performClick();
        assertEquals("正文长度必须大于10个字", Screens.toast());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(0, serverNotices().size());
        assertNull(shadowOf(adder).getResultIntent());
    }

    /** After a failed load, a retry that finds no notices shows the no-notices tip, not the old one. */
    @Test
    public void retryAfterNetworkErrorShowsTheNoNoticesTip() throws Exception {
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        final RunGroupNoticeActivity notices;
        final View empty;
        try {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, "http://127.0.0.1:" + down.getAddress().getPort() + "/");
            notices = noticeScreen();
            empty = notices.findViewById(R.id.empty_layout);
            Screens.await(() -> Screens.shows(empty, "网络不给力，请检查网络后重试"));
        } finally {
            down.stop(0);
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, srv.server.baseUrl());
        }
        Screens.find(empty, "重试一下").performClick();
        Screens.await(() -> notices.notices != null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(Screens.shows(empty, "还没有公告"));
        assertFalse(Screens.shows(empty, "网络不给力，请检查网络后重试"));
    }
}
