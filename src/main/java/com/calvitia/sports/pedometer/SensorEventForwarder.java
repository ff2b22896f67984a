/*
 * Sensor listener that pushes every sensor change into the Rx emitter it was created with;
 * accuracy changes are dropped, and the owning emitter action is only kept as a reference.
 */
package com.calvitia.sports.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import rx.Emitter;

class SensorEventForwarder implements SensorEventListener {

    final SensorEventEmitter owner;
    final Emitter emitter;

    SensorEventForwarder(SensorEventEmitter owner, Emitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        emitter.onNext(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
