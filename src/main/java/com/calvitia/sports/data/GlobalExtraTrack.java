/*
 * Builds a Track subclass that carries three extra values for the history page alongside the usual
 * track properties. The constructor sets each listed property to the value returned by the
 * matching getter on the given Track. The three extra fields start as null, an empty string and an
 * empty string, and callers fill them afterwards through their setters.
 */
package com.calvitia.sports.data;

import com.calvitia.sports.Track;

public class GlobalExtraTrack extends Track {

    /* history page support */
    private Long lastTimeForHistory;
    private String endTimeForHistory = "";
    private String groupLastDateTime = "";

    /**
     * Only the properties listed here are carried over. Any other Track property keeps whatever
     * Track's no-argument constructor leaves it as, so a property added to Track has to be added
     * here too before it shows up on history rows.
     */
    public GlobalExtraTrack(Track origin) {
        this.setId(origin.getId());
        this.setTrackId(origin.getTrackId());

        this.setDistance(origin.getDistance());
        this.setStartTime(origin.getStartTime());
        this.setEndTime(origin.getEndTime());
        this.setTotalTime(origin.getTotalTime());
        this.setSyncTime(origin.getSyncTime());
        this.setSyncStatus(origin.getSyncStatus());
        this.setSId(origin.getSId());
        this.setUserId(origin.getUserId());
        this.setCalories(origin.getCalories());
        this.setAvgSpeed(origin.getAvgSpeed());
        this.setMinAvgSpeed(origin.getMinAvgSpeed());
        this.setSpeedPace(origin.getSpeedPace());
        this.setMaxAvgSpeed(origin.getMaxAvgSpeed());
        this.setHighAltitude(origin.getHighAltitude());
        this.setLowAltitude(origin.getLowAltitude());
        this.setTotalUp(origin.getTotalUp());
        this.setTotalDown(origin.getTotalDown());
        this.setRunningMode(origin.getRunningMode());
        this.setWatermarkLocalPath(origin.getWatermarkLocalPath());
        this.setWatermarkServerUrl(origin.getWatermarkServerUrl());
        this.setWeather(origin.getWeather());
        this.setTemp(origin.getTemp());
        this.setTemp1(origin.getTemp1());
        this.setTemp2(origin.getTemp2());
        this.setIsShared(origin.getIsShared());
        this.setIsFinished(origin.getIsFinished());
        this.setRankDistance(origin.getRankDistance());
        this.setRankSpeedPace(origin.getRankSpeedPace());
    }

    public String getEndTimeForHistory() {
        return endTimeForHistory;
    }

    public void setEndTimeForHistory(String endTimeForHistory) {
        this.endTimeForHistory = endTimeForHistory;
    }

    public Long getLastTimeForHistory() {
        return lastTimeForHistory;
    }

    public void setLastTimeForHistory(Long lastTimeForHistory) {
        this.lastTimeForHistory = lastTimeForHistory;
    }

    public String getGroupLastDateTime() {
        return groupLastDateTime;
    }

    public void setGroupLastDateTime(String groupLastDateTime) {
        this.groupLastDateTime = groupLastDateTime;
    }
}
