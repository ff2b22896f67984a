package com.calvitia.sports.competition;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.TakePictureActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.ar.ARGamePlayerActivity;
import com.calvitia.sports.ar.ARGpsActivity;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.competition.findmiss.CompetitionFindMissActivity;
import com.calvitia.sports.scanner.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Doing an orienteering event: checking in by scanning an item's code, the item's task book
 * (downloaded from its resource url), answering its questions with the finish dialog and the prize
 * ticket it hands out, and reaching the finish with its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    CompeteServer srv;

    @Before
    public void setUp() throws Exception {
        File answers = write("answers.json", "{canRetry:0,showQuestionNum:0,rewardMinute:5,questions:[{question:'西湖在哪座城市?',"
                + "answerNum:1,type:0,img:[],options:[{desc:'杭州',isAnswer:1,img:[]},{desc:'苏州',isAnswer:0,img:[]}]}]}");
        File picture = new File(app.getCacheDir(), "park.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File differences = write("differences.json", "{passSeconds:60,punishedSeconds:10,canRetry:0,rewardMinute:3,"
                + "imgUrl:[{url:'" + picture.toURI() + "'}],answers:[{center:[100,100],length:40,width:40}]}");
        File zip = new File(app.getCacheDir(), "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("scene.json"));
            out.write("{monsters:3}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File gpsGame = write("gps.json", "{location:{radius:100,center:{latitude:30.2590,longitude:120.1510}},passScore:3,"
                + "passSeconds:60,rewardMinute:2,canRetry:1,resource:'" + zip.toURI() + "'}");
        // the photo task's watermark: an image and a label with its text
        File watermark = write("watermark.json", "{name:'合影',style:0,showlogo:1,items:["
                + "{itemClass:'UIImageView',align:1,show_width:200,show_height:100,imgUrl:'" + picture.toURI() + "'},"
                + "{itemClass:'UILabel',align:3,offset_x:20,offset_y:20,fontSize:28,fontColor:'#ffffff',text:'断桥留影'}]}");
        File book = write("book.json", "{name:'断桥寻踪',place:'断桥东侧',intro:'找到石碑',version:0,tips:['注意安全'],tasks:["
                + "{id:21,name:'答题',desc:'回答一道题',type:6,prize_ticket_id:5,resources:['" + answers.toURI() + "']},"
                + "{id:22,name:'找茬',desc:'找出不同',type:7,resources:['" + differences.toURI() + "']},"
                + "{id:24,name:'捉妖',desc:'到断桥捉妖',type:5,resources:['" + gpsGame.toURI() + "']},"
                + "{id:23,name:'合影',desc:'在石碑前合影',type:1,sharable:1,resources:['" + watermark.toURI() + "']}]}");
        srv = new CompeteServer();
        srv.putOrienteering(book.toURI().toString());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private File write(String name, String text) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private ActivityController<CompetitionOrientDetailActivity> openEvent() throws Exception {
        ActivityController<CompetitionOrientDetailActivity> c = Robolectric.buildActivity(CompetitionOrientDetailActivity.class,
                new Intent().putExtra("activity_id", 1).putExtra("path_id", 5)).setup();
        Screens.await(() -> c.get().activityDetail != null);
        return c;
    }

    /**
     * Scans the code text with the event screen's scan button: the scanner hands the decoded text
     * to handleDecode as its decode thread does with a camera frame (the camera is a device).
     */
    private void scan(CompetitionOrientDetailActivity detail, String text) throws Exception {
        ((View) detail.findViewById(R.id.headbar_rightbtn).getParent()).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
        capture.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 1.0f);
        try {
            Screens.await(capture::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("scanner still open, toast: " + Screens.toast());
        }
    }

    private static String code(long itemId, long sub, int type) {
        return "http://127.0.0.1/loc?open_type=native&type=" + type + "&missionId=1&iteamId=" + itemId + "&pathId=5&subCompletedId=" + sub;
    }

    /** The row of the event's task list (laid out) that shows the text. */
    private static View row(CompetitionOrientDetailActivity detail, String text) {
        CompeteServer.layout(detail);
        ViewGroup list = (ViewGroup) detail.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Screens.shows(list.getChildAt(i), text))
                return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + CompeteServer.texts(list));
    }

    @Test
    public void scanningACheckInCodeListsTheItemAsDone() throws Exception {
        ActivityController<CompetitionOrientDetailActivity> c = openEvent();
        CompetitionOrientDetailActivity detail = c.get();
        assertTrue(detail.taskList.isEmpty());

        scan(detail, code(10, 1, 3));
        assertEquals("打卡成功", Screens.toast());
        c.pause().resume();
        Screens.await(() -> detail.taskList.size() == 1);
        assertTrue(Screens.shows(row(detail, "检录点"), "检录"));
    }

    @Test
    public void answeringTheTaskBookQuestionsRecordsTheResultAndHandsOutATicket() throws Exception {
        final CompetitionTaskDetailActivity book = openTaskBook();
        View page = book.getWindow().getDecorView();
        assertTrue(Screens.shows(page, "任务书1：断桥寻踪"));
        assertTrue(Screens.shows(page, "找到石碑"));
        assertTrue(Screens.shows(page, "在石碑前合影"));

        Screens.find(page, "开始答题").performClick();
        Intent quiz = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(CompetitionAnswerActivity.class.getName(), quiz.getComponent().getClassName());
        final CompetitionAnswerActivity answer = Robolectric.buildActivity(CompetitionAnswerActivity.class, quiz).setup().get();
        final ViewGroup questions = (ViewGroup) answer.findViewById(R.id.ll_answer);
        Screens.await(() -> questions.getChildCount() == 1);
        assertTrue(Screens.shows(questions, "杭州"));
        questions.getChildAt(0).findViewById(R.id.checkbox).performClick();
        answer.findViewById(R.id.btn_submit).performClick();
        // the dialog's buttons get their listeners through the main looper
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();

        Dialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof TaskFinishDialog)
                shown = d;
        assertNotNull(shown);
        final Dialog finish = shown;
        assertEquals("恭喜游戏通关", ((TextView) finish.findViewById(R.id.tv_title)).getText().toString());
        Screens.await(() -> "T-001".equals(((TextView) finish.findViewById(R.id.tv_ticket_code)).getText().toString()));
        assertEquals("饮料一瓶", ((TextView) finish.findViewById(R.id.tv_ticket)).getText().toString());
        finish.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T-001", clip.getPrimaryClip().getItemAt(0).getText().toString());

        JSONObject record = srv.call("ActivityServer/getLocActMissionItemNowInfo", null, "missionId=1&pathId=5&teamId=3&itemId=11")
                .getJSONObject("response").getJSONObject("dataRecords").getJSONObject("21");
        assertEquals(1, record.getIntValue("isSuccess"));
        // the task book, told by broadcast, shows the task passed with its ticket
        Screens.await(() -> {
            CompeteServer.layout(book);
            return Screens.shows(book.getWindow().getDecorView(), "T-001");
        });
    }

    /** The copy button of a passed task's prize ticket in the task book puts the ticket's code on the clipboard. */
    @Test
    public void copyingATicketInTheTaskBookPutsItsCodeOnTheClipboard() throws Exception {
        srv.call("ActivityServer/autoUpdateMissionInfo", "{missionId:1,iteamId:11,isSuccess:1,subCompletedId:21,missionType:6,ticketId:5}", null);
        final CompetitionTaskDetailActivity book = openTaskBook();
        Screens.await(() -> Screens.shows(book.getWindow().getDecorView(), "T-001"));
        book.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T-001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A task book the network fails to send once comes on the download's own retry, and the book opens. */
    @Test
    public void aTaskBookWhoseFirstDownloadFailsOpensOnTheRetry() throws Exception {
        byte[] book = Files.readAllBytes(new File(app.getCacheDir(), "book.json").toPath());
        AtomicInteger hits = new AtomicInteger();
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/book.json", x -> {
            boolean first = hits.getAndIncrement() == 0;
            x.sendResponseHeaders(first ? 500 : 200, first ? -1 : book.length);
            if (!first) x.getResponseBody().write(book);
            x.close();
        });
        flaky.start();
        try {
            srv.putOrienteering("http://127.0.0.1:" + flaky.getAddress().getPort() + "/book.json");
            openTaskBook();
            assertEquals(2, hits.get());
        } finally {
            flaky.stop(0);
        }
    }

    /** A task book whose file is no task book shows the download-failed view. */
    @Test
    public void aTaskBookThatCannotBeReadShowsTheFailedView() throws Exception {
        srv.putOrienteering(write("broken.json", "{name:").toURI().toString());
        srv.checkIn(10);
        srv.checkIn(11);
        CompetitionOrientDetailActivity detail = openEvent().get();
        Screens.await(() -> detail.taskList.size() == 2);
        row(detail, "断桥").performClick();
        final CompetitionTaskDetailActivity book = Robolectric.buildActivity(CompetitionTaskDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.await(() -> Screens.shows(book.getWindow().getDecorView(), "资源下载失败"));
    }

    /** Checks the team in at the check-in and the bridge, and opens the bridge's task book from the event's list. */
    private CompetitionTaskDetailActivity openTaskBook() throws Exception {
        srv.checkIn(10);
        srv.checkIn(11);
        CompetitionOrientDetailActivity detail = openEvent().get();
        Screens.await(() -> detail.taskList.size() == 2);
        row(detail, "断桥").performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompetitionTaskDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(11, open.getIntExtra("item_id", 0));
        final CompetitionTaskDetailActivity book = Robolectric.buildActivity(CompetitionTaskDetailActivity.class, open).setup().get();
        Screens.await(() -> {
            CompeteServer.layout(book);
            return Screens.find(book.getWindow().getDecorView(), "开始答题") != null;
        });
        return book;
    }

    @Test
    public void findingTheDifferenceInTimeRecordsTheGame() throws Exception {
        final CompetitionTaskDetailActivity book = openTaskBook();
        Screens.find(book.getWindow().getDecorView(), "开始找茬").performClick();
        Intent open = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(CompetitionFindMissActivity.class.getName(), open.getComponent().getClassName());
        final CompetitionFindMissActivity game = Robolectric.buildActivity(CompetitionFindMissActivity.class, open).setup().get();
        final ViewGroup board = (ViewGroup) game.findViewById(R.id.ll_game);
        Screens.await(() -> {
            CompeteServer.layout(game);
            return board.getChildCount() == 1;
        });
        assertEquals("60", ((TextView) game.findViewById(R.id.tv_time)).getText().toString());
        game.findViewById(R.id.btn_shade).performClick();        // start: the clock runs, the picture shows
        CompeteServer.layout(game);
        // a tap beside the difference costs ten seconds, a tap on it finds it and wins the game
        View picture = ((ViewGroup) board.getChildAt(0)).getChildAt(0);
        int w = picture.getWidth();
        tap(picture, w / 10f, w / 10f);
        assertTrue(Integer.parseInt(((TextView) game.findViewById(R.id.tv_time)).getText().toString()) <= 50);
        tap(picture, w / 2f, w / 2f);
        Screens.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof TaskFinishDialog && "恭喜游戏通关".equals(((TextView) d.findViewById(R.id.tv_title)).getText().toString()))
                    return true;
            return false;
        });
        Screens.await(() -> srv.call("ActivityServer/getLocActMissionItemNowInfo", null, "missionId=1&pathId=5&teamId=3&itemId=11")
                .getJSONObject("response").getJSONObject("dataRecords").getJSONObject("22") != null);
        JSONObject record = srv.call("ActivityServer/getLocActMissionItemNowInfo", null, "missionId=1&pathId=5&teamId=3&itemId=11")
                .getJSONObject("response").getJSONObject("dataRecords").getJSONObject("22");
        assertEquals(1, record.getIntValue("isSuccess"));
        assertEquals(7, record.getIntValue("missiontype"));
    }

    /**
     * Keying the check-in's code in on a 720x1280 screen: a swipe up at the list's end brings the
     * code boxes and the number pad (before, only the pad came, its keys wired to nothing); the pad
     * stands below the list (before, over it, hiding the boxes), so a drag up shows the boxes above
     * it; six digits tapped check the team in.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void keyingTheCheckInCodeChecksTheTeamIn() throws Exception {
        CompetitionOrientDetailActivity detail = openEvent().get();
        View decor = detail.getWindow().getDecorView();
        swipeUp(decor, 1100, 400);          // at the list's end: the boxes and the pad come
        swipeUp(decor, 700, 300);           // the list, ending above the pad now, to its end
        View pad = detail.findViewById(R.id.layout_number_keyboard);
        assertTrue(pad.isShown());
        Rect boxes = new Rect(), keys = new Rect();
        assertTrue(detail.passwordLayout.getGlobalVisibleRect(boxes) && pad.getGlobalVisibleRect(keys));
        assertTrue(boxes + " over " + keys, boxes.height() == detail.passwordLayout.getHeight() && boxes.bottom <= keys.top);
        for (char d : "100010".toCharArray())
            Screens.touch(decor, Screens.find(pad, String.valueOf(d)));
        final Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(CompetitionOrientDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(10, next[0].getIntExtra("item_id", 0));
        assertEquals(10, srv.call("ActivityServer/getMyLocationActivityDetail", null, "activityId=1")
                .getJSONObject("response").getJSONArray("completeItemVec").getJSONObject(0).getIntValue("itemId"));
    }

    /** A finger's swipe up the window's middle, from y to y (px in the window). */
    private static void swipeUp(View decor, float from, float to) {
        long now = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 360, from, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 360, from, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 360, to, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 360, to, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(up);
    }

    /** The phone is at this place (through the location stand-in, fed from android.location). */
    private void standAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @Test
    public void checkingInByGpsLetsTheGameStartOnlyInsideItsArea() throws Exception {
        final CompetitionTaskDetailActivity book = openTaskBook();
        Screens.find(book.getWindow().getDecorView(), "进入AR游戏").performClick();
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(ARGpsActivity.class.getName(), open.getComponent().getClassName());
        final ARGpsActivity area = Robolectric.buildActivity(ARGpsActivity.class, open).setup().get();
        final TextView tip = (TextView) area.findViewById(R.id.tv_main_tip);
        final View enter = area.findViewById(R.id.btn_enter_game);
        Screens.await(() -> {
            standAt(30.2310, 120.1490);      // three kilometres away, by the pagoda
            // the area is known once the game's package is in and its download view gone
            return !area.findViewById(R.id.res_download_progress).isShown()
                    && "您尚未到达活动区域".equals(tip.getText().toString());
        });
        assertFalse(enter.isEnabled());
        enter.performClick();
        Screens.await(() -> "请先抵达活动区域".equals(Screens.toast()));
        assertEquals(null, shadowOf(area).getNextStartedActivity());

        Screens.await(() -> {
            standAt(30.2592, 120.1511);      // on the bridge
            return "您已经到达活动区域".equals(tip.getText().toString());
        });
        assertTrue(enter.isEnabled());
        Thread.sleep(600);                   // one tap per half second
        enter.performClick();
        final Intent[] game = new Intent[1];
        Screens.await(() -> (game[0] = shadowOf(area).getNextStartedActivity()) != null);
        assertEquals(ARGamePlayerActivity.class.getName(), game[0].getComponent().getClassName());
        assertEquals(2, game[0].getIntExtra("ar_type", 0));
        assertEquals(24, game[0].getIntExtra("task_id", 0));
        assertTrue(game[0].getStringExtra("ar_game_json_param").contains("120.151"));
    }

    @Test
    public void aPhotoTakenForTheTaskShowsInItsTaskBook() throws Exception {
        final CompetitionTaskDetailActivity book = openTaskBook();
        Screens.find(book.getWindow().getDecorView(), "去拍照").performClick();
        Intent take = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        assertEquals(23, take.getIntExtra("task_id", 0));
        assertTrue(take.getStringArrayListExtra("task_url").get(0).endsWith("watermark.json"));

        final TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class, take).setup().get();
        // the watermark the task book names comes down and lies over the picture
        final ViewGroup watermark = (ViewGroup) camera.findViewById(R.id.fl_watermark);
        Screens.await(() -> watermark.getChildCount() > 0);
        // 250 ms after onCreate the camera fragment goes into R.id.fl_camera
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        camera.findViewById(R.id.btn_takephoto).performClick();
        Screens.await(() -> camera.findViewById(R.id.iv_cover).getVisibility() == View.VISIBLE);
        camera.findViewById(R.id.tv_share).performClick();
        assertTrue(camera.isFinishing());
        // the photo is captured with the watermark's label showing the task's text
        View label = Screens.find(watermark, "断桥留影");
        assertNotNull(CompeteServer.texts(watermark), label);
        assertTrue(label.getWidth() > 0);
        shadowOf(book).receiveResult(take, shadowOf(camera).getResultCode(), null);
        CompeteServer.layout(book);
        // the photo is kept for the task and the button offers to share it
        assertEquals(1, CompetitionTaskManager.instance().getItemBitmapsPath(23).size());
        assertTrue(new File(CompetitionTaskManager.instance().getItemBitmapsPath(23).get(0)).length() > 0);
        assertTrue(Screens.find(book.getWindow().getDecorView(), "分享") != null);
    }

    @Test
    public void scanningTheFinishOpensTheCertificate() throws Exception {
        srv.checkIn(10);
        srv.checkIn(11);
        ActivityController<CompetitionOrientDetailActivity> c = openEvent();
        CompetitionOrientDetailActivity detail = c.get();
        scan(detail, code(19, 3, 6));
        c.pause().resume();
        Screens.await(() -> detail.taskList.size() == 3);
        row(detail, "终点").performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompetitionTaskFinishedActivity.class.getName(), open.getComponent().getClassName());

        final CompetitionTaskFinishedActivity finished = Robolectric.buildActivity(CompetitionTaskFinishedActivity.class, open).setup().get();
        finished.findViewById(R.id.btn_certificate).performClick();
        final Intent[] web = new Intent[1];
        Screens.await(() -> (web[0] = shadowOf(finished).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1/honor/1"), web[0].getParcelableExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI"));
        // the screen's head bar (before, none: no title, no back) shows 完成比赛, and a tap on back leaves it
        assertTrue(Screens.shows(finished.getWindow().getDecorView(), "完成比赛"));
        Screens.touch(finished.getWindow().getDecorView(), finished.findViewById(R.id.headbar_leftbtn));
        assertTrue(finished.isFinishing());
    }

}
