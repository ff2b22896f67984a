/*
 * Describes an organization for display. OrgDesInfoRes holds its name, a top-level org name, a
 * head image URL, a banner list, a check-today flag and a needed step count, and the outer class
 * exposes it as the response. Banner items reuse the ActivityBannerEntity type nested in
 * GetMyRunTeamDetailInfoRet, so changes to that class change this payload too.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetOrgDesInfoRet extends BaseResponseInfo{
	private OrgDesInfoRes response;
	
	public static class OrgDesInfoRes{
		private String orgName;
		private String topOrgName;
		private String headUrl;
		private List<GetMyRunTeamDetailInfoRet.ActivityBannerEntity> orgActivityBanner;
		/**
		 * Kept as a plain int; an unset value reads as 0.
		 */
		private int is_check_today;
		private int checkNeedSteps;
		public String getOrgName() {
			return orgName;
		}
		public OrgDesInfoRes setOrgName(String orgName) {
			this.orgName = orgName;
			return this;
		}
		public String getTopOrgName() {
			return topOrgName;
		}
		public OrgDesInfoRes setTopOrgName(String topOrgName) {
			this.topOrgName = topOrgName;
			return this;
		}
		public String getHeadUrl() {
			return headUrl;
		}
		public OrgDesInfoRes setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
			return this;
		}
		public List<GetMyRunTeamDetailInfoRet.ActivityBannerEntity> getOrgActivityBanner() {
			return orgActivityBanner;
		}
		public OrgDesInfoRes setOrgActivityBanner(
				List<GetMyRunTeamDetailInfoRet.ActivityBannerEntity> orgActivityBanner) {
			this.orgActivityBanner = orgActivityBanner;
			return this;
		}
		/**
		 * The accessor names keep the underscore of the field.
		 */
		public int getIs_check_today() {
			return is_check_today;
		}
		public OrgDesInfoRes setIs_check_today(int is_check_today) {
			this.is_check_today = is_check_today;
			return this;
		}
		public int getCheckNeedSteps() {
			return checkNeedSteps;
		}
		public OrgDesInfoRes setCheckNeedSteps(int checkNeedSteps) {
			this.checkNeedSteps = checkNeedSteps;
			return this;
		}
		
	}

	public OrgDesInfoRes getResponse() {
		return response;
	}

	/**
	 * Returns void, unlike the setters of OrgDesInfoRes, so it cannot be chained.
	 */
	public void setResponse(OrgDesInfoRes response) {
		this.response = response;
	}
}
