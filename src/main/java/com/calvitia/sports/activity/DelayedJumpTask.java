package com.calvitia.sports.activity;

/**
 * Posted 500 ms after the earth layout shows: starts the rising distance and lap numbers. The
 * distance's end listener is the splash, which then schedules the next screen.
 */
class DelayedJumpTask implements Runnable {
    final SplashActivity activity;

    DelayedJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.circleNumText.start();
        activity.runLengthText.start();
    }
}
