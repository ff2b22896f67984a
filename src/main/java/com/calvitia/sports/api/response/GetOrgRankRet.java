/*
 * Carries ranking data for an organization. OrgRankVec holds one list of user entries and one of
 * team entries, plus the caller's own order, team name, steps and a teamHead string. User and team
 * entries both carry weekWalkSteps and an order value. Most setters here return void; only the
 * last three setters of OrgRankVec return the object for chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetOrgRankRet extends BaseResponseInfo{
	
	private OrgRankVec response;
	
	/**
	 * One ranked user. Here order is a long, but it is an int in OrgRankRungroupEntity and in
	 * myOrder, so copying a user order into those needs a narrowing cast.
	 */
	public static class OrgRankUserEntity{
		private String name;
		private long uid;
		/**
		 * Stored as long, wider than the int used for order in the team entry.
		 */
		private long weekWalkSteps;
		private String affiliatedRunTeamName;
		private long order;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public long getUid() {
			return uid;
		}
		public void setUid(long uid) {
			this.uid = uid;
		}
		public long getWeekWalkSteps() {
			return weekWalkSteps;
		}
		public void setWeekWalkSteps(long weekWalkSteps) {
			this.weekWalkSteps = weekWalkSteps;
		}
		public String getAffiliatedRunTeamName() {
			return affiliatedRunTeamName;
		}
		public void setAffiliatedRunTeamName(String affiliatedRunTeamName) {
			this.affiliatedRunTeamName = affiliatedRunTeamName;
		}
		public long getOrder() {
			return order;
		}
		public void setOrder(long order) {
			this.order = order;
		}
		
	}
	/**
	 * One ranked team, identified by runTeamId and tied to an org by affiliatedOrgName.
	 */
	public static class OrgRankRungroupEntity{
		private String affiliatedOrgName;
		private int order;
		private long runTeamId;
		private String runTeamName;
		private long weekWalkSteps;
		public String getAffiliatedOrgName() {
			return affiliatedOrgName;
		}
		public void setAffiliatedOrgName(String affiliatedOrgName) {
			this.affiliatedOrgName = affiliatedOrgName;
		}
		public int getOrder() {
			return order;
		}
		public void setOrder(int order) {
			this.order = order;
		}
		public long getRunTeamId() {
			return runTeamId;
		}
		public void setRunTeamId(long runTeamId) {
			this.runTeamId = runTeamId;
		}
		public String getRunTeamName() {
			return runTeamName;
		}
		public void setRunTeamName(String runTeamName) {
			this.runTeamName = runTeamName;
		}
		public long getWeekWalkSteps() {
			return weekWalkSteps;
		}
		public void setWeekWalkSteps(long weekWalkSteps) {
			this.weekWalkSteps = weekWalkSteps;
		}
		
	}
	/**
	 * The getters return the stored lists themselves, so sorting or editing them changes this
	 * object. Either list is null until set.
	 */
	public static class OrgRankVec{
		private List<OrgRankUserEntity> memberSortVec;
		private List<OrgRankRungroupEntity> runTeamSortVec;
		private int myOrder;
		private String myTeamName;
		private long mySteps;
		private String teamHead;
		public List<OrgRankUserEntity> getMemberSortVec() {
			return memberSortVec;
		}
		public void setMemberSortVec(List<OrgRankUserEntity> memberSortVec) {
			this.memberSortVec = memberSortVec;
		}
		public List<OrgRankRungroupEntity> getRunTeamSortVec() {
			return runTeamSortVec;
		}
		public void setRunTeamSortVec(List<OrgRankRungroupEntity> runTeamSortVec) {
			this.runTeamSortVec = runTeamSortVec;
		}
		public int getMyOrder() {
			return myOrder;
		}
		public void setMyOrder(int myOrder) {
			this.myOrder = myOrder;
		}
		public String getMyTeamName() {
			return myTeamName;
		}
		/**
		 * From here on setters return this, while the ones above return void, so calls can be
		 * chained only through setMyTeamName, setMySteps and setTeamHead.
		 */
		public OrgRankVec setMyTeamName(String myTeamName) {
			this.myTeamName = myTeamName;
			return this;
		}
		public long getMySteps() {
			return mySteps;
		}
		public OrgRankVec setMySteps(long mySteps) {
			this.mySteps = mySteps;
			return this;
		}
		public String getTeamHead() {
			return teamHead;
		}
		public OrgRankVec setTeamHead(String teamHead) {
			this.teamHead = teamHead;
			return this;
		}
		
	}
	public OrgRankVec getResponse() {
		return response;
	}
	/**
	 * Void, so the response cannot be set inside a chain.
	 */
	public void setResponse(OrgRankVec response) {
		this.response = response;
	}

}
