/*
 * Carries one location reading: team, mission and status ids, coordinates, speed, accuracy, step
 * and pedometer counts, and a distance. DaoSession registers it as the entity for
 * CompetitionCheatDataDao. It has thirteen nullable fields with plain getters and setters.
 */
package com.calvitia.sports;

public class LocationSample {

	private Long id;
	private String uuid;
	private Integer teamId;
	/**
	 * Longitude is declared, and passed to the full constructor, before latitude, the reverse of
	 * TrackPoint. Code that copies between the two classes must match fields by name, not by
	 * position.
	 */
	private Double longitude;
	private Double latitude;
	private Long timeStamp;
	private Integer steps;
	private Double speed;
	private Integer missionId;
	private Integer status;
	/**
	 * Speed and distance are Double here, while TrackPoint stores speed, accuracy and distance as
	 * Float. Copying speed or distance into a TrackPoint therefore needs a narrowing conversion.
	 */
	private Float accuracy;
	private Long pedometerCount;
	private Double distance;

	public LocationSample() {
	}

	public LocationSample(Long id) {
		this.id = id;
	}

	/**
	 * Arguments are positional. longitude and latitude are two adjacent Doubles, so swapping them
	 * compiles unnoticed. steps is an Integer but pedometerCount is a Long.
	 */
	public LocationSample(Long id, String uuid, Integer teamId, Double longitude, Double latitude, Long timeStamp, Integer steps, Double speed, Integer missionId, Integer status, Float accuracy, Long pedometerCount, Double distance) {
		this.id = id;
		this.uuid = uuid;
		this.teamId = teamId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.timeStamp = timeStamp;
		this.steps = steps;
		this.speed = speed;
		this.missionId = missionId;
		this.status = status;
		this.accuracy = accuracy;
		this.pedometerCount = pedometerCount;
		this.distance = distance;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getTeamId() {
		return teamId;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public Integer getSteps() {
		return steps;
	}

	public void setSteps(Integer steps) {
		this.steps = steps;
	}

	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Integer getMissionId() {
		return missionId;
	}

	public void setMissionId(Integer missionId) {
		this.missionId = missionId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Float accuracy) {
		this.accuracy = accuracy;
	}

	public Long getPedometerCount() {
		return pedometerCount;
	}

	public void setPedometerCount(Long pedometerCount) {
		this.pedometerCount = pedometerCount;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
