/*
 * Holds a list of run-team activity summaries. ActivityInfoRes carries the ActivityInfo list and a
 * lastTime string, and the outer class exposes it as response. ActivityInfo fields and accessors
 * keep snake_case names such as start_datetime and getStart_datetime, unlike the camelCase names
 * in GetRunTeamActivityDetailRet. Setters of ActivityInfo and ActivityInfoRes return their own
 * object, while setResponse returns void.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetRunTeamActivityListRet extends BaseResponseInfo{

	private ActivityInfoRes response;
	
	public static class ActivityInfo{
		private int activity_id;
		private String name;
		private String start_datetime;
		private String end_datetime;
		private String signup_start_datetime;
		private String signup_end_datetime;
		private String address;
		/**
		 * A plain int that reads 0 when never set; the class gives no meaning to its values.
		 */
		private int status;
		public int getActivity_id() {
			return activity_id;
		}
		public ActivityInfo setActivity_id(int activity_id) {
			this.activity_id = activity_id;
			return this;
		}
		public String getName() {
			return name;
		}
		public ActivityInfo setName(String name) {
			this.name = name;
			return this;
		}
		public String getStart_datetime() {
			return start_datetime;
		}
		public ActivityInfo setStart_datetime(String start_datetime) {
			this.start_datetime = start_datetime;
			return this;
		}
		public String getEnd_datetime() {
			return end_datetime;
		}
		public ActivityInfo setEnd_datetime(String end_datetime) {
			this.end_datetime = end_datetime;
			return this;
		}
		public String getSignup_start_datetime() {
			return signup_start_datetime;
		}
		public ActivityInfo setSignup_start_datetime(String signup_start_datetime) {
			this.signup_start_datetime = signup_start_datetime;
			return this;
		}
		public String getSignup_end_datetime() {
			return signup_end_datetime;
		}
		public ActivityInfo setSignup_end_datetime(String signup_end_datetime) {
			this.signup_end_datetime = signup_end_datetime;
			return this;
		}
		public String getAddress() {
			return address;
		}
		public ActivityInfo setAddress(String address) {
			this.address = address;
			return this;
		}
		public int getStatus() {
			return status;
		}
		public ActivityInfo setStatus(int status) {
			this.status = status;
			return this;
		}
		
	}
	
	public static class ActivityInfoRes{
		/**
		 * The field name starts with a capital letter. The setter assigns it without this. because
		 * its parameter name differs in case.
		 */
		private List<ActivityInfo> ActivityInfoVec;
		/**
		 * Kept as a string, unlike the long signinTime in
		 * GetOrgActivitySigninMemberRet.MemberInfo.
		 */
		private String lastTime;
		public List<ActivityInfo> getActivityInfoVec() {
			return ActivityInfoVec;
		}
		public ActivityInfoRes setActivityInfoVec(List<ActivityInfo> activityInfoVec) {
			ActivityInfoVec = activityInfoVec;
			return this;
		}
		public String getLastTime() {
			return lastTime;
		}
		public ActivityInfoRes setLastTime(String lastTime) {
			this.lastTime = lastTime;
			return this;
		}
		
	}

	public ActivityInfoRes getResponse() {
		return response;
	}

	/**
	 * Void, so this one setter breaks the chaining style of the nested classes.
	 */
	public void setResponse(ActivityInfoRes response) {
		this.response = response;
	}
	
}
