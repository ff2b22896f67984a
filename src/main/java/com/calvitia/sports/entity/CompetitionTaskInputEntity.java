/*
 * Carries the outcome of one task attempt: mission and item ids, a success value, and extra values
 * whose existing comments tie them to branch or main-line tasks. All eight fields are ints that
 * start at 0, so an unset field reads the same as an explicit 0. Each setter returns this, so
 * calls chain.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class CompetitionTaskInputEntity implements Serializable {
    
    private int missionId;
    
    /**
     * The spelling iteamId carries over into getIteamId and setIteamId, so renaming only the field
     * leaves the accessors unchanged.
     */
    private int iteamId;
    
    /**
     * An int rather than a boolean; this class does not limit it to 0 and 1.
     */
    private int isSuccess;
    
    private int subCompletedId;// 只用在支线任务,代表这次完成获得的子任务id
    
    private int missionType;// 只用于支线任务,代表是支线还是主线的Id
    
    private int rewardTime;// 只用于主线任务的最后一个任务,代表奖励时间
    
    private int isExtra; // 是否触发隐藏支线任务。
    
    private int ticketId; // 获得的奖券id，没有就为0.
    
    public int getMissionId() {
        return missionId;
    }
    
    public CompetitionTaskInputEntity setMissionId(int missionId) {
        this.missionId = missionId;
        return this;
    }
    
    public int getIteamId() {
        return iteamId;
    }
    
    public CompetitionTaskInputEntity setIteamId(int iteamId) {
        this.iteamId = iteamId;
        return this;
    }
    
    public int getIsSuccess() {
        return isSuccess;
    }
    
    public CompetitionTaskInputEntity setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }
    
    public int getSubCompletedId() {
        return subCompletedId;
    }
    
    public CompetitionTaskInputEntity setSubCompletedId(int subCompletedId) {
        this.subCompletedId = subCompletedId;
        return this;
    }
    
    public int getMissionType() {
        return missionType;
    }
    
    public CompetitionTaskInputEntity setMissionType(int missionType) {
        this.missionType = missionType;
        return this;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public CompetitionTaskInputEntity setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
        return this;
    }

    public int getIsExtra() {
        return isExtra;
    }

    public CompetitionTaskInputEntity setIsExtra(int isExtra) {
        this.isExtra = isExtra;
        return this;
    }

    public int getTicketId() {
        return ticketId;
    }

    public CompetitionTaskInputEntity setTicketId(int ticketId) {
        this.ticketId = ticketId;
        return this;
    }
    
}
