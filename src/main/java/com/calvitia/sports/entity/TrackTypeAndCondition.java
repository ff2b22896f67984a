/*
 * Serializable holder that pairs a track id with its run type, run condition, heart value and step
 * count, each behind a plain getter and setter with no validation.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class TrackTypeAndCondition implements Serializable {

    /**
     * Fixed at 1; changing it breaks reading of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = TrackTypeAndCondition.class.getSimpleName();
    private String trackId;
    private int runType;
    private int runCondition;
    private int heart;
    /**
     * Kept as a String rather than a number, so callers parse it themselves; it is null until set.
     */
    private String stepCount;

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public int getRunCondition() {
        return runCondition;
    }

    public void setRunCondition(int runCondition) {
        this.runCondition = runCondition;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public String getStepCount() {
        return stepCount;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

}
