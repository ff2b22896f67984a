/*
 * Lists activity members. Each MemberInfo has a nickname, a uid, a signup time string, and two
 * integer-keyed TreeMaps named requiredMap and optionalMap. RunTeamActivityMemberRes collects
 * these members together with a lastTime string. Every setter returns its own object for chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;
import java.util.TreeMap;

public class GetRunTeamActivityMemberRet extends BaseResponseInfo{
	private RunTeamActivityMemberRes response;
	/**
	 * GetOrgActivitySigninMemberRet also has a nested MemberInfo, but the two have different
	 * fields and are not interchangeable.
	 */
	public static class MemberInfo{
		private String nickName;
		private long uid;
		private String signupTime;
		/**
		 * Same TreeMap<Integer, String> shape as in RunTeamActivityDetailRes, iterated in
		 * ascending key order.
		 */
		private TreeMap<Integer, String> requiredMap;
		private TreeMap<Integer, String> optionalMap;
		public String getNickName() {
			return nickName;
		}
		public MemberInfo setNickName(String nickName) {
			this.nickName = nickName;
			return this;
		}
		public long getUid() {
			return uid;
		}
		public MemberInfo setUid(long uid) {
			this.uid = uid;
			return this;
		}
		public String getSignupTime() {
			return signupTime;
		}
		public MemberInfo setSignupTime(String signupTime) {
			this.signupTime = signupTime;
			return this;
		}
		public TreeMap<Integer, String> getRequiredMap() {
			return requiredMap;
		}
		public MemberInfo setRequiredMap(TreeMap<Integer, String> requiredMap) {
			this.requiredMap = requiredMap;
			return this;
		}
		public TreeMap<Integer, String> getOptionalMap() {
			return optionalMap;
		}
		public MemberInfo setOptionalMap(TreeMap<Integer, String> optionalMap) {
			this.optionalMap = optionalMap;
			return this;
		}
		
	}
	/**
	 * Differs from GetOrgActivitySigninMemberRet.RunTeamActivityMemberRes, which names its list
	 * memberVec and adds pageSize.
	 */
	public static class RunTeamActivityMemberRes{
		private List<MemberInfo> members;
		private String lastTime;
		public List<MemberInfo> getMembers() {
			return members;
		}
		public RunTeamActivityMemberRes setMembers(List<MemberInfo> members) {
			this.members = members;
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
	public GetRunTeamActivityMemberRet setResponse(
			RunTeamActivityMemberRes response) {
		this.response = response;
		return this;
	}
	
}
