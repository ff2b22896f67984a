/*
 * Serializable description of one sub-item of an activity: its name and id, a distance as a
 * double, and two medal image addresses for the selected and unselected states. It holds no logic,
 * and callers use plain getters and setters.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class ActivityItemEntity implements Serializable{
    /**
     * With an explicit serialVersionUID, recompiling without changing the fields does not break
     * reading objects serialized earlier.
     */
    private static final long serialVersionUID = 8978217564714133413L;
    private String activitySubName;
    private double distance;
    private String medalSelectedUrl;
    private String medalUnSelectedUrl;
    private int activitySubId;
    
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
    public String getMedalSelectedUrl() {
        return medalSelectedUrl;
    }
    public void setMedalSelectedUrl(String medalSelectedUrl) {
        this.medalSelectedUrl = medalSelectedUrl;
    }
    public String getMedalUnSelectedUrl() {
        return medalUnSelectedUrl;
    }
    public void setMedalUnSelectedUrl(String medalUnSelectedUrl) {
        this.medalUnSelectedUrl = medalUnSelectedUrl;
    }
    public int getActivitySubId() {
        return activitySubId;
    }
    public void setActivitySubId(int activitySubId) {
        this.activitySubId = activitySubId;
    }
    
}
