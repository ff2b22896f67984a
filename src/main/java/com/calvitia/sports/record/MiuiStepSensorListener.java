package com.calvitia.sports.record;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the accelerometer registered on MIUI devices, whose step counter only reports while a
 * second sensor is listened to. The events themselves are not used.
 */
class MiuiStepSensorListener implements SensorEventListener {

    final CompetitionCheatCheckService service;

    MiuiStepSensorListener(CompetitionCheatCheckService service) {
        this.service = service;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
