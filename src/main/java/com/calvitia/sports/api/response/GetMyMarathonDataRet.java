package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * The marathon activities the user signed up for, with the distance still to run in each.
 */
public class GetMyMarathonDataRet extends BaseResponseInfo {

	private MarathonDataVec response;

	public MarathonDataVec getResponse() {
		return response;
	}

	public void setResponse(MarathonDataVec response) {
		this.response = response;
	}

	public static class MarathonDataVec {
		private List<UserMarathonItem> marathonData;

		public List<UserMarathonItem> getMarathonData() {
			return marathonData;
		}

		public void setMarathonData(List<UserMarathonItem> marathonData) {
			this.marathonData = marathonData;
		}
	}

	/**
	 * One sign-up: status 3 is a finished (or cancelled) entry.
	 */
	public static class UserMarathonItem {
		private Long uid;
		private int activityId;
		private int subActivityId;
		private int status;
		private double distance;

		public Long getUid() {
			return uid;
		}

		public void setUid(Long uid) {
			this.uid = uid;
		}

		public int getActivityId() {
			return activityId;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public int getSubActivityId() {
			return subActivityId;
		}

		public void setSubActivityId(int subActivityId) {
			this.subActivityId = subActivityId;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public double getDistance() {
			return distance;
		}

		public void setDistance(double distance) {
			this.distance = distance;
		}
	}
}
