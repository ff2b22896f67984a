/*
 * Serializable record of a user id, a timestamp and a count. Both constructors start the count at
 * 1, and the userId constructor also stamps the time with TimeUtils.getToday().
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.utils.TimeUtils;

import java.io.Serializable;

public class UpScreenEntity implements Serializable {

    public long timeStamp;
    public long userId;
    public int upScreenCount = 1;

    public UpScreenEntity() {
        upScreenCount = 1;
    }

    public UpScreenEntity(long userId) {
        timeStamp = TimeUtils.getToday();
        upScreenCount = 1;
        this.userId = userId;
    }
}
