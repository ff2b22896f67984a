/*
 * Carries the introduction of one run team. The response field holds a single
 * RunTeamIntroductionEntity with the team's name, id, counts, distances, location and coordinates,
 * organisation name, join mode, background image and member status. The entity is a plain bean
 * with void setters, so values are set one call at a time rather than chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * 获取指定id的跑团简介信息
 */
public class GetRunTeamIntroductionRet extends BaseResponseInfo {

	private RunTeamIntroductionEntity response;

	public RunTeamIntroductionEntity getResponse() {
		return response;
	}

	public void setResponse(RunTeamIntroductionEntity response) {
		this.response = response;
	}

	public static class RunTeamIntroductionEntity {
		private String name;//跑团名称
		private long teamId;//跑团ID
		private long memberNum;//成员数
		/**
		 * totalDistance and weekDistance are whole-number longs, while totalRunDistance below is a
		 * double. Anyone changing units or types must keep each getter and setter pair matched to
		 * its own field's type.
		 */
		private long totalDistance;//跑团总跑步距离数
		private long weekDistance;//本周跑团跑步距离数
		private String introduction;//跑团介绍
		private String location;//所在地
		/**
		 * latitude and longtitude are doubles that default to 0.0 when never set. That is itself a
		 * valid coordinate, so a zero pair cannot be told apart from a missing location here.
		 */
		private double latitude;
		private double longtitude;
		private double totalRunDistance;//累计跑步距离
		private long totalWalkSteps;//累计步数
		private String orgName;//所属组织名称
		/**
		 * Kept as a raw int with no constants or range checks in this class; any value the setter
		 * receives is stored as given.
		 */
		private int allowJoinType;//加入方式
		private String backgroudUrl;
		private int status;// 成员的状态
		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public long getTeamId() {
			return teamId;
		}

		public void setTeamId(long teamId) {
			this.teamId = teamId;
		}

		public long getMemberNum() {
			return memberNum;
		}

		public void setMemberNum(long memberNum) {
			this.memberNum = memberNum;
		}

		public long getTotalDistance() {
			return totalDistance;
		}

		public void setTotalDistance(long totalDistance) {
			this.totalDistance = totalDistance;
		}

		public long getWeekDistance() {
			return weekDistance;
		}

		public void setWeekDistance(long weekDistance) {
			this.weekDistance = weekDistance;
		}

		public String getIntroduction() {
			return introduction;
		}

		public void setIntroduction(String introduction) {
			this.introduction = introduction;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongtitude() {
			return longtitude;
		}

		public void setLongtitude(double longtitude) {
			this.longtitude = longtitude;
		}

		public double getTotalRunDistance() {
			return totalRunDistance;
		}

		public void setTotalRunDistance(double totalRunDistance) {
			this.totalRunDistance = totalRunDistance;
		}

		public long getTotalWalkSteps() {
			return totalWalkSteps;
		}

		public void setTotalWalkSteps(long totalWalkSteps) {
			this.totalWalkSteps = totalWalkSteps;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public int getAllowJoinType() {
			return allowJoinType;
		}

		public void setAllowJoinType(int alloJoinType) {
			this.allowJoinType = alloJoinType;
		}

		public String getBackgroudUrl() {
			return backgroudUrl;
		}

		public void setBackgroudUrl(String backgroudUrl) {
			this.backgroudUrl = backgroudUrl;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

	}
}
