package com.calvitia.sports.record;

import android.hardware.SensorEvent;

import com.calvitia.sports.TrackEvent;

import rx.functions.Action1;

/**
 * Stores each valid step count of the run; once the distance is due to be refreshed the stored
 * steps are written into the track.
 */
class sensorEventListener implements Action1<SensorEvent> {

    final RecordTrackService service;

    sensorEventListener(RecordTrackService service) {
        this.service = service;
    }

    @Override
    public void call(SensorEvent event) {
        if (service.mStatus != 1 || service.track == null || !service.isValidSensorEvent(event)) {
            return;
        }
        TrackEvent trackEvent = service.recordPedometer(event);
        if (trackEvent != null && service.isDistanceChanged()) {
            service.insertSinceBootSteps(trackEvent);
        }
    }
}
