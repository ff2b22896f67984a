/*
 * Mutable configuration for a GPS-bound AR game: score and time thresholds, a retry flag, reward
 * minutes, a fly path, a resource string and a circular area given by a centre point and a radius.
 * The outer fields are private behind plain getters and setters. The nested LocationItem and
 * GpsCenter expose public fields directly.
 */
package com.calvitia.sports.entity;

public class ARGpsGameEntity {

    private int monsterTypeNum;
    private LocationItem location;
    private String passDesc;
    private long rewardMinute;
    private int canRetry;
    private int flyPath;
    private String resource;
    private int passScore;
    private int passSeconds;

    public int getMonsterTypeNum() {
        return monsterTypeNum;
    }

    public void setMonsterTypeNum(int monsterTypeNum) {
        this.monsterTypeNum = monsterTypeNum;
    }

    public LocationItem getLocation() {
        return location;
    }

    public void setLocation(LocationItem location) {
        this.location = location;
    }

    public String getPassDesc() {
        return passDesc;
    }

    public void setPassDesc(String passDesc) {
        this.passDesc = passDesc;
    }

    public long getRewardMinute() {
        return rewardMinute;
    }

    public void setRewardMinute(long rewardMinute) {
        this.rewardMinute = rewardMinute;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public int getFlyPath() {
        return flyPath;
    }

    public void setFlyPath(int flyPath) {
        this.flyPath = flyPath;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public int getPassSeconds() {
        return passSeconds;
    }

    public void setPassSeconds(int passSeconds) {
        this.passSeconds = passSeconds;
    }

    /**
     * Circular area where center holds the coordinates and radius the extent; until set, center is
     * null and radius is 0.
     */
    public static class LocationItem {

        public GpsCenter center;
        public long radius;
    }

    /**
     * Latitude and longitude default to 0.0, which is itself a valid coordinate, so by value alone
     * an unset center looks the same as one at 0,0.
     */
    public static class GpsCenter {

        public double latitude;
        public double longitude;
    }
}
