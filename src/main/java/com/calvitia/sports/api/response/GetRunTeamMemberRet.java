/*
 * Carries the members of one run team. The response field holds a RunTeamMemberVec, which pairs a
 * list of RunTeamMemberInfo with a lastTime string. Each member entry has an avatar URL, uid,
 * name, run distance, an admin flag and a join time.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * 获取指定跑团的成员
 */
public class GetRunTeamMemberRet extends BaseResponseInfo {

	private RunTeamMemberVec response;

	public RunTeamMemberVec getResponse() {
		return response;
	}

	public void setResponse(RunTeamMemberVec response) {
		this.response = response;
	}

	public static class RunTeamMemberVec {
		/**
		 * This capitalised field is assigned without this., so its setter relies on the parameter
		 * name differing from the field in case.
		 */
		private List<RunTeamMemberInfo> RunTeamMemberVec;
		private String lastTime;
		public List<RunTeamMemberInfo> getRunTeamMemberVec() {
			return RunTeamMemberVec;
		}
		public void setRunTeamMemberVec(List<RunTeamMemberInfo> runTeamMemberVec) {
			RunTeamMemberVec = runTeamMemberVec;
		}
		public String getLastTime() {
			return lastTime;
		}
		public void setLastTime(String lastTime) {
			this.lastTime = lastTime;
		}
	}
	
	public static class RunTeamMemberInfo {
		private String headerUrl;//成员头像
		private long uid;//成员uid
		private String name;//成员名字
		private double distance;//成员跑步距离
		/**
		 * Because this is a boolean, its accessor is isAdminType rather than getAdminType,
		 * following the JavaBeans naming rule for boolean properties.
		 */
		private boolean adminType; //是否管理员
		private String joinTime;
		public String getHeaderUrl() {
			return headerUrl;
		}
		public void setHeaderUrl(String headerUrl) {
			this.headerUrl = headerUrl;
		}
		public long getUid() {
			return uid;
		}
		public void setUid(long uid) {
			this.uid = uid;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public double getDistance() {
			return distance;
		}
		public void setDistance(double distance) {
			this.distance = distance;
		}
		public boolean isAdminType() {
			return adminType;
		}
		public void setAdminType(boolean adminType) {
			this.adminType = adminType;
		}
		public String getJoinTime() {
			return joinTime;
		}
		public void setJoinTime(String joinTime) {
			this.joinTime = joinTime;
		}
	}
}
