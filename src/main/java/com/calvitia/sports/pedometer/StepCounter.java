/*
 * Common contract for step detectors: they take sensor events and accuracy changes and accept a
 * StepListener through setStepListener.
 */
package com.calvitia.sports.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * 计步器统一接口
 *
 */
public interface StepCounter {
    public void setStepListener(StepListener stepListener);
    public boolean onStep();
    public boolean onSensorChanged(SensorEvent event);
    public void onAccuracyChanged(Sensor sensor,int accuracy);
}
