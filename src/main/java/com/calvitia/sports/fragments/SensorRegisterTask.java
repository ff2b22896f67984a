/*
 * Registers the home fragment's step listener for the default accelerometer at the UI delay rate,
 * so that accelerometer samples start reaching StepSensorListener and its shake detection.
 */
package com.calvitia.sports.fragments;

import android.hardware.Sensor;
import android.hardware.SensorManager;

class SensorRegisterTask implements Runnable {
    final HomeFragment fragment;

    SensorRegisterTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        Sensor defaultSensor = this.fragment.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Devices without the sensor skip registration.
        if (defaultSensor != null) {
            this.fragment.sensorManager.registerListener(this.fragment.stepSensorListener, defaultSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }
}
