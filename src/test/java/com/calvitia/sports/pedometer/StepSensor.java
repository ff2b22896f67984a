package com.calvitia.sports.pedometer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

/**
 * The phone's step counter for the pedometer tests: user 1001 signed in, the step-counter sensor
 * (type 1001) on the phone, the pedometer helper bound, and readings sent to its listeners.
 */
public final class StepSensor {
    private final ShadowSensorManager sensors;
    private final Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    public StepSensor() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The test before may have left its database open: start on this one's.
        DatabaseManager.close();
        ProfileUserEntity user = new ProfileUserEntity();
        user.setDigitalId("1001");
        PrefUtils.setProfileUserEntity(app, user);
        PrefUtils.setPedometerSensorType(app, 1001);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(stepCounter);
        // Binding the pedometer helper hands over the helper service's own binder.
        IBinder helper = Robolectric.buildService(PedometerHelperService.class).get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PedometerHelperService.class), helper);
    }

    /** A reading (steps since boot) the given seconds after the previous event. */
    public void reading(float stepsSinceBoot, int secondsLater) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[] {stepsSinceBoot}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
