/*
 * Sensor listener bound to a PedometerService; both callbacks return without reading the event or
 * accuracy, so registering it does not change any step data.
 */
package com.calvitia.sports.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class StepSensorListener implements SensorEventListener {

    final PedometerService service;

    StepSensorListener(PedometerService service) {
        this.service = service;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
