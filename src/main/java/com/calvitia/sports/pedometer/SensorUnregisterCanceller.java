/*
 * Cancellation that, when the sensor subscription ends, unregisters the forwarding listener from
 * the owner's sensor manager for the owner's sensor only.
 */
package com.calvitia.sports.pedometer;

import android.hardware.SensorEventListener;

import rx.functions.Cancellable;

class SensorUnregisterCanceller implements Cancellable {

    final SensorEventEmitter owner;
    final SensorEventListener listener;

    SensorUnregisterCanceller(SensorEventEmitter owner, SensorEventListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void cancel() throws Exception {
        owner.manager.unregisterListener(listener, owner.sensor);
    }
}
