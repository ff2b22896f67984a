/*
 * Subscription action that turns a sensor into an event stream: it registers a forwarding listener
 * for the given sensor and sets a cancellation that unregisters that listener when the
 * subscription ends.
 */
package com.calvitia.sports.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import rx.Emitter;
import rx.functions.Action1;

class SensorEventEmitter implements Action1<Emitter<SensorEvent>> {

    final PedometerService service;
    final SensorManager manager;
    final Sensor sensor;
    final int samplingRate;

    SensorEventEmitter(PedometerService service, SensorManager manager, Sensor sensor, int samplingRate) {
        this.service = service;
        this.manager = manager;
        this.sensor = sensor;
        this.samplingRate = samplingRate;
    }

    @Override
    public void call(Emitter<SensorEvent> sensorEventEmitter) {
        SensorEventListener listener = new SensorEventForwarder(this, sensorEventEmitter);
        sensorEventEmitter.setCancellation(new SensorUnregisterCanceller(this, listener));
        try {
            // If registering with the requested sampling rate throws, registration is retried once
            // with SENSOR_DELAY_FASTEST.
            manager.registerListener(listener, sensor, samplingRate);
        } catch (Exception e) {
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }
}
