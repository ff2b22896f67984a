/*
 * Starts the detection phase by showing the detecting state. It then posts a
 * PedometerCheckDelayRunnable on the activity's handler to run 3000 ms later.
 */
package com.calvitia.sports.activity;

class PedometerCheckStartRunnable implements Runnable {
    final PedometerCheckActivity activity;

    PedometerCheckStartRunnable(PedometerCheckActivity checkActivity) {
        activity = checkActivity;
    }

    @Override
    public void run() {
        activity.showDetecting();
        activity.handler.postDelayed(new PedometerCheckDelayRunnable(this), 3000);
    }

}
