/*
 * Wraps a list of step-target entries, each pairing a name and an org string with an integer
 * orgCheckTarget. The setters on the entry and on the outer class return their own object for
 * chaining.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetOrgCheckStepsTargetRet extends BaseResponseInfo{
	private List<GetOrgCheckStepsTargetEntity> response;
	public static class GetOrgCheckStepsTargetEntity{
		private String name;
		/**
		 * Primitive int, so an entry whose target was never set reads as 0, not as missing.
		 */
		private int orgCheckTarget;
		private String org;
		public String getName() {
			return name;
		}
		public GetOrgCheckStepsTargetEntity setName(String name) {
			this.name = name;
			return this;
		}
		public int getOrgCheckTarget() {
			return orgCheckTarget;
		}
		public GetOrgCheckStepsTargetEntity setOrgCheckTarget(int orgCheckTarget) {
			this.orgCheckTarget = orgCheckTarget;
			return this;
		}
		public String getOrg() {
			return org;
		}
		public GetOrgCheckStepsTargetEntity setOrg(String org) {
			this.org = org;
			return this;
		}
		
	}
	/**
	 * Returns the stored list itself, or null when none was set.
	 */
	public List<GetOrgCheckStepsTargetEntity> getResponse() {
		return response;
	}
	public GetOrgCheckStepsTargetRet setResponse(
			List<GetOrgCheckStepsTargetEntity> response) {
		this.response = response;
		return this;
	}
}
