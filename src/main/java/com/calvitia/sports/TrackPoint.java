/*
 * Holds one recorded point of a track, tied to the track by trackId: coordinates, altitude, speed,
 * accuracy, time, type, pedometer count, distance and total time. DaoSession registers it with
 * WaypointTempDao, not with WaypointDao, which serves Waypoint.
 */
package com.calvitia.sports;

public class TrackPoint{

	private Long id;

	private Long trackId;

	/**
	 * Latitude comes before longitude here and in the full constructor, the reverse of
	 * LocationSample.
	 */
	private Double latitude;

	private Double longitude;

	private Double altitude;

	/**
	 * Speed, accuracy and distance are Float here. Values copied from LocationSample's Double
	 * speed and distance need a narrowing cast.
	 */
	private Float speed;

	private Float accuracy;

	private Long time;

	private Long type;

	private Long pedometerCount;

	private Float distance;

	private Long totalTime;

	public TrackPoint(){}
	public TrackPoint(Long id){
		this.id = id;
	}


	/**
	 * Takes twelve positional arguments in runs of the same type: two Longs, three Doubles, two
	 * Floats, then three Longs. A swap inside a run compiles and stores the wrong values.
	 */
	public TrackPoint(Long id, Long trackId, Double latitude, Double longitude,
			Double altitude, Float speed, Float accuracy, Long time, Long type,
			Long pedometerCount, Float distance, Long totalTime) {
		this.id = id;
		this.trackId = trackId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.speed = speed;
		this.accuracy = accuracy;
		this.time = time;
		this.type = type;
		this.pedometerCount = pedometerCount;
		this.distance = distance;
		this.totalTime = totalTime;
	}


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTrackId() {
		return trackId;
	}

	public void setTrackId(Long trackId) {
		this.trackId = trackId;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getAltitude() {
		return altitude;
	}

	public void setAltitude(Double altitude) {
		this.altitude = altitude;
	}

	public Float getSpeed() {
		return speed;
	}

	public void setSpeed(Float speed) {
		this.speed = speed;
	}

	public Float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Float accuracy) {
		this.accuracy = accuracy;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}


	public Long getPedometerCount() {
		return pedometerCount;
	}

	public void setPedometerCount(Long pedometerCount) {
		this.pedometerCount = pedometerCount;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public Long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(Long totalTime) {
		this.totalTime = totalTime;
	}
}
