/*
 * Summary statistics for a track (distance, total time, average speed, pace, two flags and an
 * interval time) that can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in exactly that order. Any new field must therefore be added at the same position in
 * both methods.
 */
package com.calvitia.sports.stats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 统计信息对象
 */
public class TrackStatistics implements Parcelable {
    /*距离*/
    private float distanceNumber;
    /*总时长*/
    private long totalTime;
    /*平均速度*/
    private double averageSpeed;
    /*配速*/
    private long paceSpeed;

    private boolean fast;
    private boolean slow;

    private long intervalTime;

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public TrackStatistics(){

    }

    /**
     * Reads the fields in the same order writeToParcel writes them; any mismatch would shift every
     * later value.
     */
    public TrackStatistics(Parcel source) {
        distanceNumber = source.readFloat();
        totalTime = source.readLong();
        averageSpeed = source.readDouble();
        paceSpeed = source.readLong();
        // Booleans travel as one byte each: 1 reads as true and any other byte reads as false.
        fast = source.readByte() == (byte)1;
        slow = source.readByte() == (byte)1;
        intervalTime = source.readLong();
    }

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public boolean isSlow() {
        return slow;
    }

    public void setSlow(boolean slow) {
        this.slow = slow;
    }

    public float getDistanceNumber() {
        return distanceNumber;
    }

    public void setDistanceNumber(float distanceNumber) {
        this.distanceNumber = distanceNumber;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public long getPaceSpeed() {
        return paceSpeed;
    }

    public void setPaceSpeed(long paceSpeed) {
        this.paceSpeed = paceSpeed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distanceNumber);
        dest.writeLong(totalTime);
        dest.writeDouble(averageSpeed);
        dest.writeLong(paceSpeed);
        dest.writeByte(fast?(byte)1:(byte)0);
        dest.writeByte(slow?(byte)1:(byte)0);
        dest.writeLong(intervalTime);
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<TrackStatistics> CREATOR = new TrackStatisticsCreator();
}
