/*
 * Carries a list of member sign-ins as a response payload. The outer class adds one response field
 * to what BaseResponseInfo holds. RunTeamActivityMemberRes groups the member list with lastTime
 * and pageSize, and each MemberInfo describes one member. Every setter returns its own object, so
 * values can be chained, e.g. new MemberInfo().setUid(7).setName(n).
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetOrgActivitySigninMemberRet extends BaseResponseInfo{
	private RunTeamActivityMemberRes response;
	/**
	 * GetRunTeamActivityMemberRet in the same package also has a nested MemberInfo, but this one
	 * has a numeric signinTime and a headUrl, so imports must pick the right nested class.
	 */
	public static class MemberInfo{
		private long uid;
		private String phone;
		private String name;
		private long signinTime;
		private String headUrl;
		public long getUid() {
			return uid;
		}
		public MemberInfo setUid(long uid) {
			this.uid = uid;
			return this;
		}
		public String getPhone() {
			return phone;
		}
		public MemberInfo setPhone(String phone) {
			this.phone = phone;
			return this;
		}
		public String getName() {
			return name;
		}
		public MemberInfo setName(String name) {
			this.name = name;
			return this;
		}
		public long getSigninTime() {
			return signinTime;
		}
		public MemberInfo setSigninTime(long signinTime) {
			this.signinTime = signinTime;
			return this;
		}
		public String getHeadUrl() {
			return headUrl;
		}
		public MemberInfo setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
			return this;
		}
		
	}
	/**
	 * Shares its simple name with the nested class in GetRunTeamActivityMemberRet but has
	 * different fields. The list getter returns the stored list itself, so changes to it show up
	 * in this object.
	 */
	public static class RunTeamActivityMemberRes{
		private List<MemberInfo> memberVec;
		private String lastTime;
		private int pageSize;
		public int getPageSize() {
			return pageSize;
		}
		public RunTeamActivityMemberRes setPageSize(int pageSize) {
			this.pageSize = pageSize;
			return this;
		}
		public List<MemberInfo> getMemberVec() {
			return memberVec;
		}
		public RunTeamActivityMemberRes setMemberVec(List<MemberInfo> memberVec) {
			this.memberVec = memberVec;
			return this;
		}
		public String getLastTime() {
			return lastTime;
		}
		public RunTeamActivityMemberRes setLastTime(String lastTime) {
			this.lastTime = lastTime;
			return this;
		}
	}
	public RunTeamActivityMemberRes getResponse() {
		return response;
	}
	public GetOrgActivitySigninMemberRet setResponse(
			RunTeamActivityMemberRes response) {
		this.response = response;
		return this;
	}
	
}
