package com.calvitia.sports.manager;

import com.calvitia.sports.entity.MomentsEntity;

import java.util.List;

/**
 * Holds two moment lists, activity and recommend, in memory in an enum singleton; both start null,
 * are replaced whole by the setters and are never persisted.
 */
public enum MomentsDataManager {
    INSTANCE;
    
    private List<MomentsEntity>   activityList = null;
    private List<MomentsEntity>   recommendList = null;
    
    public List<MomentsEntity> getActivityList() {
        return activityList;
    }
    public void setActivityList(List<MomentsEntity> activityList) {
        this.activityList = activityList;
    }
    public List<MomentsEntity> getRecommendList() {
        return recommendList;
    }
    public void setRecommendList(List<MomentsEntity> recommendList) {
        this.recommendList = recommendList;
    }
    

}
