/*
 * Callback that receives a step count and returns a boolean result.
 */
package com.calvitia.sports.pedometer;

public interface StepListener {

    public boolean onStep(long count);
}
