package com.calvitia.sports.activity;

/**
 * Posted when the splash animation has ended: leaves the splash for the next screen.
 */
class DelayedNextTask implements Runnable {
    final SplashActivity activity;

    DelayedNextTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.proceedToNext();
        }
    }
}
