package com.calvitia.sports.fragments;

import android.hardware.Sensor;

class SensorRegisterTask implements Runnable {
    final HomeFragment fragment;

    SensorRegisterTask(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        // Type 1 is the accelerometer
        Sensor defaultSensor = this.fragment.sensorManager.getDefaultSensor(1);
        // Devices without the sensor skip registration; rate 2 is SensorManager.SENSOR_DELAY_UI.
        if (defaultSensor != null) {
            this.fragment.sensorManager.registerListener(this.fragment.stepSensorListener, defaultSensor, 2);
        }
    }
}
