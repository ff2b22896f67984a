package com.calvitia.sports;

/**
 * One queued upload task, stored through TaskDBModelDao: the task type is a PPTaskType name and
 * the business id the key (as text) of the row the task uploads.
 */
public class TaskDBModel implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long recTime;
    private String taskType;
    private String businessId;
    private Integer retryTimes;
    private Long userId;

    public TaskDBModel() {
    }

    public TaskDBModel(Long id) {
        this.id = id;
    }

    /** Parameters follow field order, as the Dao reads the columns. */
    public TaskDBModel(Long id, Long recTime, String taskType, String businessId, Integer retryTimes, Long userId) {
        this.id = id;
        this.recTime = recTime;
        this.taskType = taskType;
        this.businessId = businessId;
        this.retryTimes = retryTimes;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecTime() {
        return recTime;
    }

    public void setRecTime(Long recTime) {
        this.recTime = recTime;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public Integer getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(Integer retryTimes) {
        this.retryTimes = retryTimes;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


}
