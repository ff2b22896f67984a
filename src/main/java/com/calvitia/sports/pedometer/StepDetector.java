/*
 * Counts steps from raw accelerometer readings. Each event is reduced to its acceleration
 * magnitude, which detectStep compares with a running mean to track rising and falling runs with
 * their peak and valley. onStep groups accepted steps into bursts before reporting them to the
 * StepListener. All state lives in instance fields, so each instance follows one event stream in
 * order.
 */
package com.calvitia.sports.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * Detects steps from accelerometer events.
 */
public class StepDetector implements StepCounter {

    private static final String TAG = "StepDectorSelf";

    final int sensorDelay = 4;

    float[] accelerationValues = new float[3];

    long lastStepTime = 0;
    long currentTime = 0;
    float magnitude = 0;

    /**
     * steps counted in the current burst.
     */
    private long stepsInBurst = 0;

    /**
     * last event timestamp.
     */
    private long lastEventTime = 0;

    /**
     * flag to indicate whether current state is step in burst.
     */
    private boolean inBurst = false;

    /**
     * step listener.
     */
    private StepListener stepListener = null;

    public StepListener getStepListener() {
        return stepListener;
    }

    @Override
    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // nothing to do
    }

    @Override
    public boolean onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            accelerationValues[i] = event.values[i];
        }
        // Magnitude is the length of the x, y, z vector, so it does not depend on how the phone is
        // held.
        magnitude = (float) Math.sqrt(accelerationValues[0]
                * accelerationValues[0] + accelerationValues[1]
                * accelerationValues[1] + accelerationValues[2]
                * accelerationValues[2]);
        return detectStep(magnitude);
    }

    float mean = 0;

    float valley = 0;

    float peak = 0;

    int sampleCount = 0;

    int upCount = 0;

    int downCount = 0;

    boolean detectStep(float magnitude) {

        boolean result = false;

        sampleCount++;

        /**
         * Calculate running mean.
         */

        if (sampleCount < 64) {
            // For the first 63 samples this is the plain average, with sample 1 setting mean to
            // the magnitude; afterwards each sample weighs 1/64, so mean 9.8 and magnitude 11.8
            // give about 9.83.
            mean = mean + (magnitude - mean) / (sampleCount);
        } else {
            mean = (63 * mean) / 64 + magnitude / 64;
        }

        /**
         * Check if we are in up state.
         */
        if (magnitude > mean) {

            upCount++;

            // The first sample of a rising run restarts the peak; later ones keep the highest.
            if (upCount == 1) {
                peak = magnitude;
            } else {
                peak = Math.max(magnitude, peak);
            }
            /**
             * Reset the down counter after two up samples.
             */
            if (upCount >= 2) {
                // Two rising samples clear the falling count, and two falling samples clear the
                // rising count, so one stray sample does not end a run.
                downCount = 0;
            }
        } else {
            downCount++;
            if (downCount == 1) {
                valley = magnitude;
            } else {
                valley = Math.min(magnitude, valley);
            }
            if (downCount >= 2) {
                upCount = 0;
            }
        }
        // A step is tested when a rising run reaches its second sample and the swing from valley
        // to peak exceeds 2; once accepted, the run yields no further step.
        if (upCount == 2 && (peak - valley) > 2) {

            currentTime = System.currentTimeMillis();

            // steps closer than 250 ms apart are ignored
            if (currentTime - lastStepTime > 250) {
                lastStepTime = currentTime;
                result = onStep();
            } else {
                // Setting upCount back to 1 lets the next rising sample test the step again.
                upCount = 1;
            }
        }
        return result;
    }

    /**
     * Reports steps once at least 8 have occurred with gaps of at most 5 seconds.
     */
    @Override
    public boolean onStep() {
        boolean isBoradcasted = false;
        long currentEventTime = System.currentTimeMillis();
        if (currentEventTime - lastEventTime > 5000) {
            inBurst = false;
            stepsInBurst = 0;
        }
        stepsInBurst++;
        if (stepsInBurst >= 8) {
            if (!inBurst) {
                inBurst = true;
                if (null != stepListener) {
                    // Entering a burst reports the 8 buffered steps at once; each later step
                    // reports 1, so 10 steps report 8, then 1, then 1.
                    isBoradcasted = stepListener.onStep(stepsInBurst);
                }
            } else {
                if (null != stepListener) {
                     isBoradcasted = stepListener.onStep(1L);
                }
            }
        }
        lastEventTime = currentEventTime;
        return isBoradcasted;
    }
}
