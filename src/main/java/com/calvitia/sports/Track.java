/*
 * Serializable data holder for one recorded track. It covers identifiers, timing, distance and
 * speed figures, altitude, step data, weather, sharing and sync state, and mission links. Every
 * field is a String or a boxed type, so each can be null, meaning unset. The accessors read and
 * write fields directly, with no validation and no derived values. The no-argument and
 * trackId-only constructors leave the rest null. The full constructor sets every field except
 * reportFlag.
 */
package com.calvitia.sports;

import java.io.Serializable;

/**
 * Every field type here (String, boxed numbers and Boolean) is itself Serializable, so default
 * Java serialization covers the whole object. A new field of a type that is not serializable would
 * make writing a Track fail.
 */
public class Track implements Serializable{

    /**
     * A String key kept alongside the numeric trackId. The single-argument constructor sets only
     * trackId, so id can be null while trackId is not.
     */
    private String id;
    private Long trackId;
    private Float distance;
    private Long startTime;
    private Long endTime;
    /**
     * Stored separately from startTime and endTime; nothing here recomputes it or checks it
     * against them.
     */
    private Long totalTime;
    private Long syncTime;
    private Long syncStatus;
    private Long sId;
    private Long userId;
    private Long calories;
    private Float avgSpeed;
    /**
     * minAvgSpeed, avgSpeed and maxAvgSpeed are independent values; nothing enforces min <= avg <=
     * max.
     */
    private Float minAvgSpeed;
    /**
     * speedPace is a Long, while paceSpeed further down is a Double. They are separate fields, and
     * neither is computed from the other.
     */
    private Long speedPace;
    private Float maxAvgSpeed;
    /**
     * Both the altitude pair and the totalUp/totalDown pair are stored as given, with no check
     * that highAltitude is at least lowAltitude.
     */
    private Double highAltitude;
    private Double lowAltitude;
    private Double totalUp;
    private Double totalDown;
    private Integer runningMode;
    private String watermarkLocalPath;
    private String watermarkServerUrl;
    private String weather;
    /**
     * temp is a String, while temp1 and temp2 are Long. Each has its own accessors, and none is
     * derived from another.
     */
    private String temp;
    private Long temp1;
    private Long temp2;
    /**
     * Both flags are boxed, so besides true and false they can be null when never set.
     */
    private Boolean isShared;
    private Boolean isFinished;
    private Float rankDistance;
    private Float rankSpeedPace;
    private Double runningModeSetting;
    private Long stepCount;
    private Double avgStepRate;
    private String name;
    private Double regTime;
    private String uuid;
    private String comments;
    private Long missionResultId;
    private String missionResultUuid;
    private Double paceSpeed;
    private String missionCode;
    private Integer recordVersion;
    /**
     * isDel is an Integer rather than a Boolean, so any value can be stored; nothing here limits
     * it to 0 or 1.
     */
    private Integer isDel;
    /** Set once the run has been reported to QQ health; null until then. */
    private Integer reportFlag;

	/**
	 * Leaves every field null, to be filled later through the setters.
	 */
	public Track() {
		super();
	}
	

	/**
	 * Creates a track that knows only its trackId; every other field, including the String id,
	 * stays null.
	 */
	public Track(Long trackId) {
		super();
		this.trackId = trackId;
	}


	/**
	 * Takes 43 positional arguments in field declaration order. Swapping two of the same type,
	 * such as startTime and endTime or highAltitude and lowAltitude, still compiles and silently
	 * stores them in the wrong fields.
	 */
	public Track(String id, Long trackId, Float distance, Long startTime, Long endTime, Long totalTime, Long syncTime, Long syncStatus, Long sId, Long userId, Long calories, Float avgSpeed, Float minAvgSpeed, Long speedPace, Float maxAvgSpeed, Double highAltitude,
			Double lowAltitude, Double totalUp, Double totalDown, Integer runningMode,String watermarkLocalPath, String watermarkServerUrl, String weather, String temp, Long temp1, Long temp2, Boolean isShared, Boolean isFinished, Float rankDistance, Float rankSpeedPace, Double runningModeSetting, Long stepCount, Double avgStepRate, String name, Double regTime, String uuid, String comments, Long missionResultId, String missionResultUuid, Double paceSpeed, String missionCode, Integer recordVersion, Integer isDel) {
		super();
		this.id = id;
		this.trackId = trackId;
		this.distance = distance;
		this.startTime = startTime;
		this.endTime = endTime;
		this.totalTime = totalTime;
		this.syncTime = syncTime;
		this.syncStatus = syncStatus;
		this.sId = sId;
		this.userId = userId;
		this.calories = calories;
		this.avgSpeed = avgSpeed;
		this.minAvgSpeed = minAvgSpeed;
		this.speedPace = speedPace;
		this.maxAvgSpeed = maxAvgSpeed;
		this.highAltitude = highAltitude;
		this.lowAltitude = lowAltitude;
		this.totalUp = totalUp;
		this.totalDown = totalDown;
		this.runningMode = runningMode;
		this.watermarkLocalPath = watermarkLocalPath;
		this.watermarkServerUrl = watermarkServerUrl;
		this.weather = weather;
		this.temp = temp;
		this.temp1 = temp1;
		this.temp2 = temp2;
		this.isShared = isShared;
		this.isFinished = isFinished;
		this.rankDistance = rankDistance;
		this.rankSpeedPace = rankSpeedPace;
		this.runningModeSetting = runningModeSetting;
		this.stepCount = stepCount;
		this.avgStepRate = avgStepRate;
		this.name = name;
		this.regTime = regTime;
		this.uuid = uuid;
		this.comments = comments;
		this.missionResultId = missionResultId;
		this.missionResultUuid = missionResultUuid;
		this.paceSpeed = paceSpeed;
		this.missionCode = missionCode;
		this.recordVersion = recordVersion;
		this.isDel = isDel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	/**
	 * Returns null when unset; assigning the result to a float unboxes it and throws
	 * NullPointerException.
	 */
	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	/**
	 * Null unless a constructor or setter gave it a value, so callers doing time arithmetic must
	 * check it first.
	 */
	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returned as stored, even if it disagrees with the span between startTime and endTime.
	 */
	public Long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(Long totalTime) {
		this.totalTime = totalTime;
	}

	public Long getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(Long syncTime) {
		this.syncTime = syncTime;
	}

	public Long getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(Long syncStatus) {
		this.syncStatus = syncStatus;
	}

	public Long getSId() {
		return sId;
	}

	public void setSId(Long sId) {
		this.sId = sId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCalories() {
		return calories;
	}

	public void setCalories(Long calories) {
		this.calories = calories;
	}

	public Float getAvgSpeed() {
		return avgSpeed;
	}

	public void setAvgSpeed(Float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public Float getMinAvgSpeed() {
		return minAvgSpeed;
	}

	public void setMinAvgSpeed(Float minAvgSpeed) {
		this.minAvgSpeed = minAvgSpeed;
	}

	public Long getSpeedPace() {
		return speedPace;
	}

	public void setSpeedPace(Long speedPace) {
		this.speedPace = speedPace;
	}

	public Float getMaxAvgSpeed() {
		return maxAvgSpeed;
	}

	public void setMaxAvgSpeed(Float maxAvgSpeed) {
		this.maxAvgSpeed = maxAvgSpeed;
	}

	public Double getHighAltitude() {
		return highAltitude;
	}

	public void setHighAltitude(Double highAltitude) {
		this.highAltitude = highAltitude;
	}

	public Double getLowAltitude() {
		return lowAltitude;
	}

	public void setLowAltitude(Double lowAltitude) {
		this.lowAltitude = lowAltitude;
	}

	public Double getTotalUp() {
		return totalUp;
	}

	public void setTotalUp(Double totalUp) {
		this.totalUp = totalUp;
	}

	public Double getTotalDown() {
		return totalDown;
	}

	public void setTotalDown(Double totalDown) {
		this.totalDown = totalDown;
	}

	public Integer getRunningMode() {
		return runningMode;
	}

	public void setRunningMode(Integer runningMode) {
		this.runningMode = runningMode;
	}

	public String getWatermarkLocalPath() {
		return watermarkLocalPath;
	}

	public void setWatermarkLocalPath(String watermarkLocalPath) {
		this.watermarkLocalPath = watermarkLocalPath;
	}

	public String getWatermarkServerUrl() {
		return watermarkServerUrl;
	}

	public void setWatermarkServerUrl(String watermarkServerUrl) {
		this.watermarkServerUrl = watermarkServerUrl;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public Long getTemp1() {
		return temp1;
	}

	public void setTemp1(Long temp1) {
		this.temp1 = temp1;
	}

	public Long getTemp2() {
		return temp2;
	}

	public void setTemp2(Long temp2) {
		this.temp2 = temp2;
	}

	/**
	 * A null result means never set. Use Boolean.TRUE.equals on the result, or check for null,
	 * rather than unboxing it directly into a boolean.
	 */
	public Boolean getIsShared() {
		return isShared;
	}

	public void setIsShared(Boolean isShared) {
		this.isShared = isShared;
	}

	/**
	 * Same as getIsShared: null is possible, and unboxing it throws NullPointerException.
	 */
	public Boolean getIsFinished() {
		return isFinished;
	}

	public void setIsFinished(Boolean isFinished) {
		this.isFinished = isFinished;
	}

	public Float getRankDistance() {
		return rankDistance;
	}

	public void setRankDistance(Float rankDistance) {
		this.rankDistance = rankDistance;
	}

	public Float getRankSpeedPace() {
		return rankSpeedPace;
	}

	public void setRankSpeedPace(Float rankSpeedPace) {
		this.rankSpeedPace = rankSpeedPace;
	}

	public Double getRunningModeSetting() {
		return runningModeSetting;
	}

	public void setRunningModeSetting(Double runningModeSetting) {
		this.runningModeSetting = runningModeSetting;
	}

	/**
	 * Null when unset; the step count is not derived from avgStepRate or any other field.
	 */
	public Long getStepCount() {
		return stepCount;
	}

	public void setStepCount(Long stepCount) {
		this.stepCount = stepCount;
	}

	public Double getAvgStepRate() {
		return avgStepRate;
	}

	public void setAvgStepRate(Double avgStepRate) {
		this.avgStepRate = avgStepRate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getRegTime() {
		return regTime;
	}

	public void setRegTime(Double regTime) {
		this.regTime = regTime;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Long getMissionResultId() {
		return missionResultId;
	}

	public void setMissionResultId(Long missionResultId) {
		this.missionResultId = missionResultId;
	}

	public String getMissionResultUuid() {
		return missionResultUuid;
	}

	public void setMissionResultUuid(String missionResultUuid) {
		this.missionResultUuid = missionResultUuid;
	}

	public Double getPaceSpeed() {
		return paceSpeed;
	}

	public void setPaceSpeed(Double paceSpeed) {
		this.paceSpeed = paceSpeed;
	}

	public String getMissionCode() {
		return missionCode;
	}

	public void setMissionCode(String missionCode) {
		this.missionCode = missionCode;
	}

	public Integer getRecordVersion() {
		return recordVersion;
	}

	public void setRecordVersion(Integer recordVersion) {
		this.recordVersion = recordVersion;
	}

	public Integer getIsDel() {
		return isDel;
	}

	public void setIsDel(Integer isDel) {
		this.isDel = isDel;
	}

	/**
	 * Stays null after every constructor; only setReportFlag gives it a value.
	 */
	public Integer getReportFlag() {
		return reportFlag;
	}

	public void setReportFlag(Integer reportFlag) {
		this.reportFlag = reportFlag;
	}
	
}
