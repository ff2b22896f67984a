/*
 * Holds recommended run teams. RecommendRunTeamVec carries a list of RunGroupEntity items and an
 * int lastId, and the outer class exposes it as response. Each RunGroupEntity has a team id, a
 * name, two image URL fields, a city, a member count, run distance and walk step totals, and an
 * appliedStatus int. All setters here return void.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetRecommendRunTeamRet extends BaseResponseInfo{
	
	private RecommendRunTeamVec response;

	public static class RunGroupEntity{
		private long teamId;
		private String name;
		/**
		 * headUrl and headerUrl are separate fields with their own accessors; setting one leaves
		 * the other untouched.
		 */
		private String headUrl;
		private String headerUrl;
		private String locationCity;
		private long memberNum;
		private long totalRunDistance;
		private long totalWalkSteps;
		
		public long getTotalRunDistance() {
			return totalRunDistance;
		}
		public void setTotalRunDistance(long totalRunDistance) {
			this.totalRunDistance = totalRunDistance;
		}
		public long getTotalWalkSteps() {
			return totalWalkSteps;
		}
		public void setTotalWalkSteps(long totalWalkSteps) {
			this.totalWalkSteps = totalWalkSteps;
		}
		/**
		 * Declared after the first accessors but still an ordinary instance field; it reads 0
		 * until set.
		 */
		private int appliedStatus;
		
		public long getTeamId() {
			return teamId;
		}
		public void setTeamId(long teamId) {
			this.teamId = teamId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getHeadUrl() {
			return headUrl;
		}
		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}
		public String getHeaderUrl() {
			return headerUrl;
		}
		public void setHeaderUrl(String headerUrl) {
			this.headerUrl = headerUrl;
		}
		public String getLocationCity() {
			return locationCity;
		}
		public void setLocationCity(String locationCity) {
			this.locationCity = locationCity;
		}
		public long getMemberNum() {
			return memberNum;
		}
		public void setMemberNum(long memberNum) {
			this.memberNum = memberNum;
		}
		public int getAppliedStatus() {
			return appliedStatus;
		}
		public void setAppliedStatus(int appliedStatus) {
			this.appliedStatus = appliedStatus;
		}
		
	}

	public static class RecommendRunTeamVec{
		/**
		 * The field shares its name with the enclosing class. The setter assigns it without this.
		 * because the parameter name differs in case.
		 */
		private List<RunGroupEntity> RecommendRunTeamVec;
		/**
		 * An int, unlike the long teamId of each item.
		 */
		private int lastId;
		public List<RunGroupEntity> getRecommendRunTeamVec() {
			return RecommendRunTeamVec;
		}
		public void setRecommendRunTeamVec(List<RunGroupEntity> recommendRunTeamVec) {
			RecommendRunTeamVec = recommendRunTeamVec;
		}
		public int getLastId() {
			return lastId;
		}
		public void setLastId(int lastId) {
			this.lastId = lastId;
		}
		
	}

	public RecommendRunTeamVec getResponse() {
		return response;
	}

	public void setResponse(RecommendRunTeamVec response) {
		this.response = response;
	}
}
