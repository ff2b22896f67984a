/*
 * Serializable holder for four values: a start time in milliseconds, a status code, a running type
 * and an extra double. Each has a plain getter and setter.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class ServiceTempData implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 4552765137076140179L;

    /**
     * Taken from System.currentTimeMillis() when the object is constructed. Java deserialization
     * does not rerun field initialisers of a Serializable class, so a restored instance keeps its
     * saved value.
     */
    private long serviceStartTime = System.currentTimeMillis();
    private int serviceStatus = 0;
    private int runningType = 0;
    private double trainningExtra = 0d;

    public long getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(long serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getRunningType() {
        return runningType;
    }

    public void setRunningType(int runningType) {
        this.runningType = runningType;
    }

    public double getTrainningExtra() {
        return trainningExtra;
    }

    public void setTrainningExtra(double trainningExtra) {
        this.trainningExtra = trainningExtra;
    }
}
