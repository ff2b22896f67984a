package com.calvitia.sports.entity;

/**
 * A runner near the user on the safari map: where they are, whether they are running (status) and their current run record.
 */
public class GetNearbyEntity {
	public long userId;
	public String avataUrl;
	private String screenName;
	private int gender;
	/** 1 running now, 0 not. */
	private int status;
	private String recordId;
	private double latitude;
	private double longitude;
	/** Loaded on demand when the runner's card is shown. */
	private UserStatusEntity userStatusEntity;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getAvataUrl() {
		return avataUrl;
	}

	public void setAvataUrl(String avataUrl) {
		this.avataUrl = avataUrl;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public UserStatusEntity getUserStatusEntity() {
		return userStatusEntity;
	}

	public void setUserStatusEntity(UserStatusEntity userStatusEntity) {
		this.userStatusEntity = userStatusEntity;
	}

}
