package com.calvitia.sports.record;

import android.content.Intent;

import rx.functions.Action1;

/**
 * The run's one-second tick: while running it advances the duration, writes cached fixes,
 * checks the training and minute announcements, and broadcasts the time to the run screens.
 */
class timerTickAction implements Action1<Long> {

    final RecordTrackService service;

    timerTickAction(RecordTrackService service) {
        this.service = service;
    }

    @Override
    public void call(Long tick) {
        if (service.mStatus != 1 || service.track == null) {
            return;
        }
        long seconds = service.getDuration();
        service.insertCacheLocations();
        service.checkTrainingFeedback();
        service.checkMinuteAnnouncement(service.runningStats.getSpeedPace());
        Intent intent = new Intent("com.calvitia.sports.timer_in_background");
        intent.putExtra("time", seconds);
        service.sendBroadcast(intent);
    }
}
