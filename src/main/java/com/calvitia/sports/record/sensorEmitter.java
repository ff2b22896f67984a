package com.calvitia.sports.record;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Turns the step sensor's callbacks into an Rx stream for the run; ending the subscription
 * unregisters the listener.
 */
class sensorEmitter implements Action1<Emitter<SensorEvent>> {

    final RecordTrackService service;
    final SensorManager sensorManager;
    final Sensor sensor;
    final int samplingPeriodUs;

    sensorEmitter(RecordTrackService service, SensorManager sensorManager, Sensor sensor, int samplingPeriodUs) {
        this.service = service;
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.samplingPeriodUs = samplingPeriodUs;
    }

    @Override
    public void call(final Emitter<SensorEvent> emitter) {
        final SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                emitter.onNext(event);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                sensorManager.unregisterListener(listener, sensor);
            }
        });
        if (sensor != null) {
            sensorManager.registerListener(listener, sensor, samplingPeriodUs);
        }
    }
}
