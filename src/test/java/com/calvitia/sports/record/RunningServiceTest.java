package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.R;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.activity.SettingActivity;
import com.calvitia.sports.keeplive.RunScreenLockActivity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.speech.SpeechHelper;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * What the recording service does while a run goes on: the lock-screen run view it opens when the
 * screen goes off, and the run's voice prompts as it speaks them through speech/SpeechHelper and the
 * app's TextToSpeech engine (Robolectric's stand-in for the audio device): "run started" when the
 * service comes up, the distance prompt each time a full kilometre is passed, in a pace training
 * plan the pace on each full minute of the run's one-second tick, and in a one-hour plan the time
 * done every two minutes and the plan's end on the hour.
 */
@RunWith(RobolectricTestRunner.class)
public class RunningServiceTest {

    private App app;
    private RunDriver run;
    private ServiceController<RecordTrackService> controller;
    private final TestScheduler ticks = new TestScheduler();

    @Before
    public void setUp() {
        run = new RunDriver();
        app = run.app;
        // The one-second tick runs on the computation scheduler; the test moves it by hand.
        RxJavaHooks.setOnComputationScheduler(s -> ticks);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        DatabaseManager.close();
        PrefUtils.setTtsSpeech(app, true);    // the settings kept by the app's singletons outlive a test
    }

    private void startService() {
        controller = Robolectric.buildService(RecordTrackService.class).create();
        run.service = controller.get();
        // The engine reports itself ready as a device's would.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && !shadowOf(tts).getSpokenTextList().isEmpty()) {
            return;
        }
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> spoken() {
        shadowOf(Looper.getMainLooper()).idle();
        return new ArrayList<>(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    private static int count(List<String> texts, String part) {
        int n = 0;
        for (String t : texts) {
            if (t.contains(part)) {
                n++;
            }
        }
        return n;
    }

    /** Prompts given while the engine is still starting are all spoken, in order, once it is ready. */
    @Test
    public void promptsGivenBeforeTheEngineIsReadyAreAllSpokenOnceItIs() {
        SpeechHelper.getInstance().speek("30分钟时间训练开始");
        SpeechHelper.getInstance().speek("你已运动1.00公里");
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Arrays.asList("30分钟时间训练开始", "你已运动1.00公里"), spoken());
    }

    /** Voice prompts switched off on the settings screen: the run speaks none of its prompts. */
    @Test
    public void voicePromptsSwitchedOffInTheSettingsLeaveTheRunSilent() {
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.iv_tts_config).performClick();
        RunningSettings.getInstance().setTrainingPlanType(2);
        RunningSettings.getInstance().setTrainingPlanSubType(1);   // 30 minutes, announced as the run starts
        app.initSpeech();    // as the main screen does
        startService();
        run.command(1, 1);
        assertEquals(new ArrayList<String>(), spoken());
    }

    /**
     * The recorder judges a fix by its speed over the clock (System.currentTimeMillis) and checks
     * the kilometre prompt on each fix it writes at once; a fix faster than a runner is held and
     * written later in a batch, unchecked. Instrumenting its package lets that clock move with the
     * test's, so fixes four seconds apart come at a runner's speed, as on a phone.
     */
    @Test
    @Config(instrumentedPackages = "com.calvitia.sports.record")
    public void theDistancePromptIsSpokenOnceEachFullKilometreOfA30MinutePlan() {
        RunningSettings.getInstance().setTrainingPlanType(2);
        RunningSettings.getInstance().setTrainingPlanSubType(1);   // 30 minutes
        startService();
        assertEquals("30分钟时间训练开始", spoken().get(0));
        run.command(1, 1);
        double lat = 39.9;
        while (run.service.runningStats.getDistance() < 1000) {
            assertEquals(0, count(spoken(), "你已运动"));
            run.fix(lat += 0.0002, 116.4);
        }
        while (run.service.runningStats.getDistance() < 1600) {
            run.fix(lat += 0.0002, 116.4);
        }
        List<String> said = spoken();
        assertEquals(said.toString(), 1, count(said, "你已运动1.0"));
        assertEquals(1, count(said, "公里，用时："));
    }

    /**
     * The 半马 plan speaks its finish once, as the run reaches the half marathon (21 to 21.1 km),
     * not at 21 metres. Fixes come every 4 s, about 44 m apart: still a runner's speed, so each
     * is written at once and checked.
     */
    @Test
    @Config(instrumentedPackages = "com.calvitia.sports.record")
    public void aHalfMarathonPlanSpeaksItsFinishOnceAt21Point1Km() {
        double finishedAt = runPlanPast21Km(3, "半马", "半马距离训练完成");
        List<String> said = spoken();
        assertEquals(said.toString(), 1, said.stream().filter("半马距离训练完成"::equals).count());
        assertTrue("finish spoken at " + finishedAt, finishedAt > 21000 && finishedAt < 21100);
    }

    /** The 全马 plan speaks its 21 km prompt once, not again on the fix after it. */
    @Test
    @Config(instrumentedPackages = "com.calvitia.sports.record")
    public void aMarathonPlanSpeaksIts21KmPromptOnce() {
        runPlanPast21Km(4, "全马", "全马距离训练完成21公里");
        List<String> said = spoken();
        assertEquals(said.toString(), 1, said.stream().filter("全马距离训练完成21公里"::equals).count());
    }

    /** Runs the distance plan to 21.2 km; returns the distance at which the prompt was first spoken. */
    private double runPlanPast21Km(int subType, String plan, String prompt) {
        RunningSettings.getInstance().setTrainingPlanType(1);
        RunningSettings.getInstance().setTrainingPlanSubType(subType);
        RunningSettings.getInstance().setTrainingPlanTypeValue(plan);
        startService();
        assertEquals(plan + "距离训练开始", spoken().get(0));
        run.command(1, 1);
        double lat = 39.9, spokenAt = -1;
        while (run.service.runningStats.getDistance() < 21200) {
            run.fix(lat += 0.0004, 116.4);
            if (spokenAt < 0 && spoken().contains(prompt)) {
                spokenAt = run.service.runningStats.getDistance();
            }
        }
        return spokenAt;
    }

    /**
     * Restarts the service as after the process was killed mid-run, the run begun ms ago (50 ms
     * past a whole second, so a slow restart still counts that second).
     */
    private void restartRunBegun(long ms) {
        controller.destroy();
        String key = "pref_running_record_service_info";
        JSONObject state = JSON.parseObject(PrefUtils.getSharedStringData(app, key));
        state.put("serviceStartTime", System.currentTimeMillis() - ms);
        PrefUtils.setSharedStringData(app, key, state.toJSONString());
        controller = Robolectric.buildService(RecordTrackService.class).create();
        run.service = controller.get();
    }

    @Test
    public void aPacePlanSpeaksThePaceOnEachFullMinuteOfTheRun() {
        RunningSettings.getInstance().setTrainingPlanType(3);
        RunningSettings.getInstance().setTrainingPlanSubType(1);   // 5:00 per km
        startService();
        run.command(1, 1);
        restartRunBegun(59_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        assertEquals(0, count(spoken(), "过去1分钟"));

        restartRunBegun(60_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        List<String> said = spoken();
        assertEquals(said.toString(), 1, count(said, "过去1分钟"));
        // No distance yet: the pace stands at its 59:59 ceiling, far slower than the plan's 5:00.
        assertTrue(said.get(said.size() - 1).endsWith("配速过慢"));
    }

    @Test
    public void theLockScreenRunViewOpensOnScreenOffAndFollowsTheRun() throws Exception {
        RunningSettings.getInstance().setTrainingPlanType(0);
        startService();
        run.command(1, 1);
        PrefUtils.setRunningStatus(app, 1);      // as the run screen marks a run going
        double lat = 39.9;
        while (run.service.runningStats.getDistance() < 250) {
            lat += 0.0002;
            run.fix(lat, 116.4);
        }
        // The service writes the run's distance to its track row in the background.
        double stored = 0;
        for (int i = 0; i < 100 && stored < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            DaoSession session = DatabaseManager.getDaoSessionInstance(app);
            session.clear();
            stored = session.getTrackDao().queryBuilder().where(TrackDao.Properties.isFinished.eq(0)).unique().getDistance();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(RunScreenLockActivity.class.getName(), lock.getComponent().getClassName());
        RunScreenLockActivity screen = Robolectric.buildActivity(RunScreenLockActivity.class, lock).setup().get();
        TextView distance = (TextView) screen.findViewById(R.id.tv_running_element1);
        TextView time = (TextView) screen.findViewById(R.id.tv_running_element2);
        // On resume it shows the distance stored so far on the unfinished track.
        assertEquals(String.format(Locale.US, "%.2f", stored / 1000), distance.getText().toString());

        // Each tick of the run's clock reaches the lock screen (here 95 s into the run), and the
        // pace follows from time and distance.
        restartRunBegun(95_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:35", time.getText().toString());
        assertEquals(TimeUtils.formatSpeedPace((long) (1000 * 95 / stored), false),
                ((TextView) screen.findViewById(R.id.tv_running_element3)).getText().toString());
    }

    @Test
    public void anHourPlanSpeaksEveryTwoMinutesAndItsEndOnTheHour() {
        RunningSettings.getInstance().setTrainingPlanType(2);
        RunningSettings.getInstance().setTrainingPlanSubType(3);   // 1 hour
        startService();
        run.command(1, 1);
        restartRunBegun(60_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        assertEquals(0, count(spoken(), "完成"));

        restartRunBegun(120_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        List<String> said = spoken();
        assertEquals(1, count(said, "完成2分钟"));
        assertEquals("1小时时间训练完成2分钟", said.get(said.size() - 1));

        restartRunBegun(3_600_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        said = spoken();
        assertEquals("1小时时间训练完成", said.get(said.size() - 1));
    }

    /** The 45-minute plan, spoken to every two minutes, says it is done at 45 minutes. */
    @Test
    public void a45MinutePlanSpeaksItsEndAt45Minutes() {
        RunningSettings.getInstance().setTrainingPlanType(2);
        RunningSettings.getInstance().setTrainingPlanSubType(2);   // 45 minutes
        startService();
        run.command(1, 1);
        restartRunBegun(2_700_050);
        ticks.triggerActions();   // the restarted service\'s first tick
        assertEquals("45分钟时间训练完成", spoken().get(spoken().size() - 1));
    }
}
