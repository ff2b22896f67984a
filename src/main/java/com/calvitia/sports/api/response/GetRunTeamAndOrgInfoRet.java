/*
 * Holds the reply for the run-team-and-organisation lookup. Its single response field carries a
 * RunTeamAndOrgInfoRes, which in turn holds one list of OrgInfoEntity and one list of
 * RunTeamInfoEntity. The two lists are independent, and nothing here links a team to an
 * organisation except the team's own org string. Setters on the nested types return this so they
 * can be chained, while the outer setResponse returns void.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取跑团信息
 */
public class GetRunTeamAndOrgInfoRet extends BaseResponseInfo {

	/**
	 * Stays null until setResponse is called, and getResponse returns it unchanged, so callers
	 * must handle null before reaching either list.
	 */
	private RunTeamAndOrgInfoRes response;
	
	public RunTeamAndOrgInfoRes getResponse() {
		return response;
	}

	public void setResponse(RunTeamAndOrgInfoRes response) {
		this.response = response;
	}

	public static class RunTeamAndOrgInfoRes {
		/**
		 * Both list fields start with a capital letter and their setters assign them without this.
		 * This works only because each parameter name differs from its field in case; renaming a
		 * parameter to match its field would turn the assignment into a self-assignment.
		 */
		private List<OrgInfoEntity> OrgInfoVec;
		private List<RunTeamInfoEntity> RunTeamInfoVec;
		public List<OrgInfoEntity> getOrgInfoVec() {
			return OrgInfoVec;
		}
		public RunTeamAndOrgInfoRes setOrgInfoVec(List<OrgInfoEntity> orgInfoVec) {
			OrgInfoVec = orgInfoVec;
			return this;
		}
		public List<RunTeamInfoEntity> getRunTeamInfoVec() {
			return RunTeamInfoVec;
		}
		public RunTeamAndOrgInfoRes setRunTeamInfoVec(List<RunTeamInfoEntity> runTeamInfoVec) {
			RunTeamInfoVec = runTeamInfoVec;
			return this;
		}
		
	}
	
	/**
	 * Implements Serializable, unlike OrgInfoEntity, so only team entries can go through standard
	 * Java serialization. All its fields are primitives or Strings.
	 */
	public static class RunTeamInfoEntity implements Serializable {
		private long teamId;
		private String header_image_url;
		private String header_url;
		private String location;
		private String name;
		private long memberNum;
		private String city;
		private String org;
		public long getTeamId() {
			return teamId;
		}
		public RunTeamInfoEntity setTeamId(long teamId) {
			this.teamId = teamId;
			return this;
		}
		public String getHeader_url() {
			return header_url;
		}
		public RunTeamInfoEntity setHeader_url(String headerUrl) {
			this.header_url = headerUrl;
			return this;
		}
		public String getHeader_image_url() {
			return header_image_url;
		}
		public RunTeamInfoEntity setHeader_image_url(String headerImageUrl) {
			this.header_image_url = headerImageUrl;
			return this;
		}
		public String getName() {
			return name;
		}
		public RunTeamInfoEntity setName(String name) {
			this.name = name;
			return this;
		}
		public String getLocation() {
			return location;
		}
		public RunTeamInfoEntity setLocation(String location) {
			this.location = location;
			return this;
		}
		public long getMemberNum() {
			return memberNum;
		}
		public RunTeamInfoEntity setMemberNum(long memberNum) {
			this.memberNum = memberNum;
			return this;
		}
		public String getCity() {
			return city;
		}
		public RunTeamInfoEntity setCity(String city) {
			this.city = city;
			return this;
		}
		public String getOrg() {
			return org;
		}
		public RunTeamInfoEntity setOrg(String org) {
			this.org = org;
			return this;
		}
	}
	
	
	public static class OrgInfoEntity {
		private String orgCode;
		private String orgName;
		private String headUrl;
		public String getOrgCode() {
			return orgCode;
		}
		public OrgInfoEntity setOrgCode(String orgCode) {
			this.orgCode = orgCode;
			return this;
		}
		public String getOrgName() {
			return orgName;
		}
		public OrgInfoEntity setOrgName(String orgName) {
			this.orgName = orgName;
			return this;
		}
		public String getHeadUrl() {
			return headUrl;
		}
		public OrgInfoEntity setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
			return this;
		}
	}
	
}
