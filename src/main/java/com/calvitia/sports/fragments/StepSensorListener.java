/*
 * Detects shakes from accelerometer samples and opens the hot-area shake after every fifth fast
 * sample taken while the device is online.
 */
package com.calvitia.sports.fragments;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.calvitia.sports.utils.NetworkUtils;

class StepSensorListener implements SensorEventListener {
    final HomeFragment fragment;

    StepSensorListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();
        long timeInterval = curTime - this.fragment.lastAdTime;
        // Samples arriving less than 50 ms after the last accepted one are dropped without
        // updating the stored values, so each delta spans at least 50 ms.
        if (timeInterval >= 50) {
            this.fragment.lastAdTime = curTime;
            float[] values = event.values;
            float deprX = values[0] - this.fragment.sensorValueX;
            float deprY = values[1] - this.fragment.sensorValueY;
            float deprZ = values[2] - this.fragment.sensorValueZ;
            this.fragment.sensorValueX = values[0];
            this.fragment.sensorValueY = values[1];
            this.fragment.sensorValueZ = values[2];
            // A fast enough change in acceleration counts as a shake
            if ((Math.sqrt((((deprX * deprX) + (deprY * deprY)) + (deprZ * deprZ))) / timeInterval * 100.0d >= 35.0d) && NetworkUtils.isOnline(this.fragment.getActivity())) {
                // Deltas of 3, 4 and 0 over 50 ms give a length of 5, and 5 / 50 * 100 = 10, which
                // is under 35; at 50 ms the length must reach 17.5 to count.
                this.fragment.lastRecordTimeCache++;
                // Resetting to 0 makes this fire on every fifth qualifying sample; the count is
                // not cleared here between separate shakes.
                if (this.fragment.lastRecordTimeCache % 5 == 0) {
                    this.fragment.lastRecordTimeCache = 0;
                    this.fragment.openHotAreaShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
