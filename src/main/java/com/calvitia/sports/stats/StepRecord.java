/*
 * Mutable holder for one step of a track: a distance, a time gap and a location, with plain
 * getters and setters. Distance and gap start at zero and the location starts as null.
 */
package com.calvitia.sports.stats;

import com.calvitia.sports.Waypoint;

public class StepRecord {
    private double stepDistance = 0.0;
    private long stepGapTime = 0;
    private Waypoint location;

    public StepRecord() {
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setStepGapTime(long stepGapTime) {
        this.stepGapTime = stepGapTime;
    }

    public long getStepGapTime() {
        return stepGapTime;
    }

    public Waypoint getLocation() {
        return location;
    }

    public void setLocation(Waypoint lc) {
        this.location = lc;
    }

}
