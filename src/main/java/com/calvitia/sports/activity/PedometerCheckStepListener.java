/*
 * Step callback for the pedometer check. It counts calls in the activity's firstReading and
 * ignores the stepCount argument.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.pedometer.StepListener;

class PedometerCheckStepListener implements StepListener {
    final PedometerCheckActivity activity;

    PedometerCheckStepListener(PedometerCheckActivity checkActivity) {
        activity = checkActivity;
    }

    // counts detected steps; past three it flags the check and notifies the handler
    @Override
    public boolean onStep(long stepCount) {
        // This check comes before the increment. Counting from 0, the third call is the first to
        // run startDetectingOnce. The fourth call brings the counter to 4 and sends message 1.
        // Every later call repeats both.
        if (activity.firstReading > 1) {
            activity.startDetectingOnce();
        }

        activity.firstReading++;
        if (activity.firstReading > 3) {
            activity.skipped = true;
            activity.handler.sendEmptyMessage(1);
        }
        return true;
    }
}
