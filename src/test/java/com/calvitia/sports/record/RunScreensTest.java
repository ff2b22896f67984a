package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailSherlockActivity;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.keeplive.KeepLiveActivity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.pedometer.StepSensor;
import com.calvitia.sports.running.RunningIndoorActivity;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.running.RunningTrainingPlanActivity;
import com.calvitia.sports.running.RunningTrainingPlanSubActivity;
import com.calvitia.sports.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The run screens around the recorder: choosing a training plan, an indoor run counted from the
 * step sensor, and the one-pixel keep-alive screen that a competition run puts up while the
 * screen is off.
 */
@RunWith(RobolectricTestRunner.class)
public class RunScreensTest {

    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // The test before may have left its database open (a late upload task reopens it): start on this one's.
        DatabaseManager.close();
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setDigitalId("1001");
        profile.setWeight("60");
        PrefUtils.setProfileUserEntity(app, profile);
        PrefUtils.setPassportInfoEntity(app, new PassportInfoEntity());
    }

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    /** Scrolls the list row by row (each row fills the list) and clicks the one titled title. */
    private static void clickRow(Activity screen, String title) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
                if (t != null && title.equals(t.getText().toString())) {
                    list.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aTrainingPlanIsChosenFromThePlanListAndItsSubList() {
        RunningTrainingPlanActivity plans = Robolectric.buildActivity(RunningTrainingPlanActivity.class).setup().get();
        clickRow(plans, "配速训练");
        Intent next = shadowOf(plans).getNextStartedActivityForResult().intent;
        assertEquals(RunningTrainingPlanSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("training_play_type", -1));

        RunningTrainingPlanSubActivity sub = Robolectric.buildActivity(RunningTrainingPlanSubActivity.class, next).setup().get();
        clickRow(sub, "5分钟/公里");
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertEquals(3, RunningSettings.getInstance().getTrainingPlanType());
        assertEquals(1, RunningSettings.getInstance().getTrainingPlanSubType());
        assertEquals("5分钟/公里", RunningSettings.getInstance().getTrainingPlanTypeValue());

        shadowOf(plans).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(plans.isFinishing());
    }

    @Test
    public void theKeepAliveScreenComesOnScreenOffAndGoesOnScreenOnOnceTheRunIsOver() {
        Intent competition = new Intent(app, CompetitionCheatCheckService.class)
                .putExtra("team_id", 7).putExtra("activity_id", 9);
        Robolectric.buildService(CompetitionCheatCheckService.class, competition).create().startCommand(0, 1);
        PrefUtils.setRunningStatus(app, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KeepLiveActivity.class.getName(), started.getComponent().getClassName());
        KeepLiveActivity keep = Robolectric.buildActivity(KeepLiveActivity.class, started).setup().get();

        // While the run goes on, the screen coming back leaves it up.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(keep.isFinishing());

        PrefUtils.setRunningStatus(app, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keep.isFinishing());
    }

    /**
     * The recorder times the readings by the clock (System.currentTimeMillis); instrumenting its
     * package lets that clock move with the test's, as a phone's does with real time.
     */
    @Test
    @Config(instrumentedPackages = "com.calvitia.sports.record")
    public void anIndoorRunIsCountedFromTheStepSensorAndSavedAtTheEnd() {
        StepSensor steps = new StepSensor();
        RecordTrackService service = indoorRunService();

        RunningIndoorActivity screen = Robolectric.buildActivity(RunningIndoorActivity.class).setup().get();
        deliverCommands(service);
        TextView shown = (TextView) screen.findViewById(R.id.tv_running_element1);
        // 170 steps a minute, a reading each minute; a step is 0.8 m when the profile has no height.
        for (int i = 0; i <= 4; i++) {
            steps.reading(1000 + 170 * i, 60);
            assertEquals(String.format(Locale.US, "%.2f", 0.17 * i * 0.8), shown.getText().toString());
        }

        screen.findViewById(R.id.btn_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        deliverCommands(service);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrackDetailSherlockActivity.class.getName(), detail.getComponent().getClassName());
        Track run = DatabaseManager.getDaoSessionInstance(app).getTrackDao()
                .load(((Track) detail.getSerializableExtra("TRACK")).getTrackId());
        assertTrue(run.getIsFinished());
        assertEquals(RunningModes.MODE_INDOOR, run.getRunningMode().intValue());
        assertEquals(680 * 0.8, run.getDistance(), 0.5);
        // The run is the signed-in user's, so his run history lists it.
        assertEquals(1001L, run.getUserId().longValue());
    }

    @Test
    @Config(instrumentedPackages = "com.calvitia.sports.record")
    public void aStopTooEarlyThatIsBackedOutOfIsAskedAgainWithTheDistanceRunSince() throws Exception {
        StepSensor steps = new StepSensor();
        RecordTrackService service = indoorRunService();
        RunningIndoorActivity screen = Robolectric.buildActivity(RunningIndoorActivity.class).setup().get();
        deliverCommands(service);
        steps.reading(1000, 60);

        screen.findViewById(R.id.btn_stop).performClick();
        ShadowDialog.getLatestDialog().cancel();    // the back key, not "continue running"
        for (int i = 1; i <= 4; i++) {
            steps.reading(1000 + 170 * i, 60);
        }
        Thread.sleep(DebouncedClickListener.DOUBLE_CLICK_INTERVAL + 1);   // the button drops taps close together by the wall clock
        screen.findViewById(R.id.btn_stop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        deliverCommands(service);
        assertEquals(TrackDetailSherlockActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** An indoor run on a phone with a step counter and the location permissions, and its recording service. */
    private RecordTrackService indoorRunService() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        RunningSettings.getInstance().setRunningType(RunningModes.MODE_INDOOR);
        RunningSettings.getInstance().setTrainingPlanType(0);
        IBinder helper = Robolectric.buildService(LocationHelperService.class).get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationHelperService.class), helper);
        RecordTrackService service = Robolectric.buildService(RecordTrackService.class).create().get();
        return service;
    }

    /** Hands the run commands, relayed as service starts, to the recording service. */
    private void deliverCommands(RecordTrackService service) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        int id = 0;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (RecordTrackService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, ++id);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
