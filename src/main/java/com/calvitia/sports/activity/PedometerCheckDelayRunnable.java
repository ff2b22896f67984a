/*
 * Runs once the start runnable's 3000 ms delay ends. It marks the check as skipped and sends
 * message 1 to the activity's handler, the same signal the step listener sends.
 */
package com.calvitia.sports.activity;

class PedometerCheckDelayRunnable implements Runnable {
    final PedometerCheckStartRunnable outer;

    PedometerCheckDelayRunnable(PedometerCheckStartRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.skipped = true;
        outer.activity.handler.sendEmptyMessage(1);
    }
}
