/*
 * Describes one activity: its id, name, image and description URLs, a fresh value, start and end
 * times, a sign-up window, an upload deadline and a list of ActivityItemEntity entries. All times
 * are longs stored as given; no setter checks that a start comes before its end or how the windows
 * relate. Each field has a plain void getter/setter pair.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;
import java.util.List;

public class MarathonConfigEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialised forms readable after compatible field
     * changes; changing it makes Java serialization reject them.
     */
    private static final long serialVersionUID = 690661917395069355L;
    private String activiDescUrl;
    private long activityEndTime;
    private int activityId;
    private String activityImagUrl;
    private String activityName;
    private long activityStartTime;
    /**
     * An int with no range check; it reads 0 until set.
     */
    private int fresh;
    private long signUpStartTime;
    private long signUpEndTime;
    private long uploadEndTime;
    /**
     * Serialising this object also serialises this list and every ActivityItemEntity in it, so all
     * of them must be serializable whenever the list is non-null.
     */
    private List<ActivityItemEntity> datas;

    public String getActiviDescUrl() {
        return activiDescUrl;
    }

    public void setActiviDescUrl(String activiDescUrl) {
        this.activiDescUrl = activiDescUrl;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityImagUrl() {
        return activityImagUrl;
    }

    public void setActivityImagUrl(String activityImagUrl) {
        this.activityImagUrl = activityImagUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public int getFresh() {
        return fresh;
    }

    public void setFresh(int fresh) {
        this.fresh = fresh;
    }

    public long getSignUpStartTime() {
        return signUpStartTime;
    }

    public void setSignUpStartTime(long signUpStartTime) {
        this.signUpStartTime = signUpStartTime;
    }

    public long getUploadEndTime() {
        return uploadEndTime;
    }

    public void setUploadEndTime(long uploadEndTime) {
        this.uploadEndTime = uploadEndTime;
    }

    public List<ActivityItemEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<ActivityItemEntity> datas) {
        this.datas = datas;
    }

    public long getSignUpEndTime() {
        return signUpEndTime;
    }

    public void setSignUpEndTime(long signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }


}
