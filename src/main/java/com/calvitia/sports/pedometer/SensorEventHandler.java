/*
 * Routes each sensor event to the service by the stored sensor type, sending step counter and
 * accelerometer events to different service methods.
 */
package com.calvitia.sports.pedometer;

import android.hardware.SensorEvent;

import com.calvitia.sports.utils.PrefUtils;

import rx.functions.Action1;

class SensorEventHandler implements Action1<SensorEvent> {

    final PedometerService service;

    SensorEventHandler(PedometerService service) {
        this.service = service;
    }

    @Override
    public void call(SensorEvent sensorEvent) {
        // The type is read from preferences on every event, so a changed setting takes effect at
        // once; any other value, such as 1000, drops the event.
        int sensorType = PrefUtils.getPedometerSensorType(service);
        // 1001: step counter sensor, 1002: accelerometer
        if (sensorType == 1001) {
            service.handleSensorEvent(sensorEvent);
        } else if (sensorType == 1002) {
            service.dispatchSensorEvent(sensorEvent);
        }
    }
}
