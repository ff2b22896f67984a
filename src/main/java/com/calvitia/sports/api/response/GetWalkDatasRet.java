package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * The user's pedometer records kept on the server, with the server's time (seconds). Record times
 * are seconds too.
 */
public class GetWalkDatasRet extends BaseResponseInfo {

	private WalkDataResEntity response;

	public WalkDataResEntity getResponse() {
		return response;
	}

	public void setResponse(WalkDataResEntity response) {
		this.response = response;
	}

	public static class WalkDataResEntity {
		private long serverTime;
		private List<WalkDataItem> walkDataVec;

		public long getServerTime() {
			return serverTime;
		}

		public void setServerTime(long serverTime) {
			this.serverTime = serverTime;
		}

		public List<WalkDataItem> getWalkDataVec() {
			return walkDataVec;
		}

		public void setWalkDataVec(List<WalkDataItem> walkDataVec) {
			this.walkDataVec = walkDataVec;
		}
	}

	public static class WalkDataItem {
		private long userId;
		private String uuid;
		private long startTime;
		private long endTime;
		private long stepCount;
		private double distance;
		private double calories;
		private String location;
		private String weather;
		private int recordVersion;

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public long getStepCount() {
			return stepCount;
		}

		public void setStepCount(long stepCount) {
			this.stepCount = stepCount;
		}

		public double getDistance() {
			return distance;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}

		public double getCalories() {
			return calories;
		}

		public void setCalories(double calories) {
			this.calories = calories;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getWeather() {
			return weather;
		}

		public void setWeather(String weather) {
			this.weather = weather;
		}

		public int getRecordVersion() {
			return recordVersion;
		}

		public void setRecordVersion(int recordVersion) {
			this.recordVersion = recordVersion;
		}
	}
}
