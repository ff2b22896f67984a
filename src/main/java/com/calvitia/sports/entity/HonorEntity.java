/*
 * Serializable data holder for one honor record. It holds a user name, an activity sub-name, a
 * distance, an integer status and two long time values. It also holds four image URLs, a selected
 * and an unselected one each for a medal and for an achievement. There is no logic: each field is
 * read and written through a plain getter and setter, and implementing Serializable lets instances
 * go through Java serialization.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class HonorEntity implements Serializable {

    /**
     * Fixed version id: changing it makes instances serialized earlier fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5810512339092882007L;

    private String username;
    private String activitySubName;
    private double distance;
    private String medalUnSelectedURL;
    private String medalSelectedURL;
    private String achievementUnSelectedURL;

    public String getAchievementSelectedURL() {
        return achievementSelectedURL;
    }

    public void setAchievementSelectedURL(String achievementSelectedURL) {
        this.achievementSelectedURL = achievementSelectedURL;
    }

    public String getAchievementUnSelectedURL() {
        return achievementUnSelectedURL;
    }

    public void setAchievementUnSelectedURL(String achievementUnSelectedURL) {
        this.achievementUnSelectedURL = achievementUnSelectedURL;
    }

    /**
     * Declared after the accessors that use it; where a field sits in the source has no effect on
     * those methods.
     */
    private String achievementSelectedURL;
    /**
     * Plain int with no range check; it reads 0 until set.
     */
    private int status;
    /**
     * Both time fields are longs that default to 0, and neither setter checks its value.
     */
    private long finishTime;
    private long totalTime;

    public String getMedalSelectedURL() {
        return medalSelectedURL;
    }

    public void setMedalSelectedURL(String medalSelectedURL) {
        this.medalSelectedURL = medalSelectedURL;
    }

    public String getMedalUnSelectedURL() {
        return medalUnSelectedURL;
    }

    public void setMedalUnSelectedURL(String medalUnSelectedURL) {
        this.medalUnSelectedURL = medalUnSelectedURL;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getActivitySubName() {
        return activitySubName;
    }

    public void setActivitySubName(String activitySubName) {
        this.activitySubName = activitySubName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

}
