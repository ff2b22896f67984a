package com.calvitia.sports.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.List;

/**
 * The pedometer service turns the step counter's readings (steps since boot) into today's step
 * record of the signed-in user, rejecting a jump no walker can make.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private App app;
    private Sensor stepCounter;
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // The test before may have left its database open: start on this one's.
        DatabaseManager.close();
        ProfileUserEntity user = new ProfileUserEntity();
        user.setDigitalId("1001");
        PrefUtils.setProfileUserEntity(app, user);
        PrefUtils.setPedometerSensorType(app, 1001);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        // Binding the pedometer helper hands over the helper service's own binder.
        IBinder helper = Robolectric.buildService(PedometerHelperService.class).get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PedometerHelperService.class), helper);
        Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    private void reading(float stepsSinceBoot, int secondsLater) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[] {stepsSinceBoot}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long todaysSteps() {
        List<PedometerRecord> today = DatabaseManager.getDaoSessionInstance(app).getPedometerRecordDao()
                .queryBuilder().where(PedometerRecordDao.Properties.startTime.eq(TimeUtils.getToday()),
                        PedometerRecordDao.Properties.userId.eq(1001L)).list();
        assertEquals(1, today.size());
        return today.get(0).getStep_count();
    }

    @Test
    public void stepsSinceTheFirstReadingAreStoredForToday() {
        reading(5000, 1);                  // first reading only sets the base
        assertEquals(0, todaysSteps());
        reading(5300, 60);                 // 300 steps in a minute
        reading(5420, 30);
        assertEquals(420, todaysSteps());
    }

    @Test
    public void aJumpOfTenThousandStepsAtOnceIsNotCounted() {
        reading(5000, 1);
        reading(5300, 1);
        reading(20000, 1);                 // 14700 steps moments later
        assertEquals(300, todaysSteps());
        reading(20100, 1);                 // counting goes on from the new reading
        assertEquals(400, todaysSteps());
    }
}
