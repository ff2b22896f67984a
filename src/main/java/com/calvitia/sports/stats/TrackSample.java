/*
 * Mutable sample that pairs a timestamp, an android.graphics.Point and a long count. Its accessors
 * carry an m prefix that the fields lack, so callers use names such as getmTime and setmPoint.
 */
package com.calvitia.sports.stats;

import android.graphics.Point;

/**
 * 抽样
 */
public class TrackSample {
    private long time;
    private Point point;
    private long disNum;

    public long getmTime() {
        return time;
    }

    public void setmTime(long mTime) {
        this.time = mTime;
    }

    public Point getmPoint() {
        return point;
    }

    public void setmPoint(Point mPoint) {
        this.point = mPoint;
    }

    public long getmDisNum() {
        return disNum;
    }

    public void setmDisNum(long mDisNum) {
        this.disNum = mDisNum;
    }
}
