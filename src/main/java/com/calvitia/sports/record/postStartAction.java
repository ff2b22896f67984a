package com.calvitia.sports.record;

/**
 * Runs after a start command has been handled: countdown runs get their remaining distance
 * broadcast at once so the screens need not wait for the first fix.
 */
class postStartAction implements Runnable {

    final RecordTrackService service;

    postStartAction(RecordTrackService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.runningStats != null) {
            service.notifyBackgroundCountdown();
        }
    }
}
