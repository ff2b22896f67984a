/*
 * Request sent under the resource name "GetLandVersion", carrying the phone model, user id, phone
 * version, a second version string and stact. Fields are public and also exposed by plain
 * accessors.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class AllVersionReq extends BaseRequestInfo {
	private static final String TAG = AllVersionReq.class.getSimpleName();

	@Override
	public String resourceName() {
		return "GetLandVersion";
	}

	public String phonemodel;
	/**
	 * A boxed Long, so uid stays null unless set.
	 */
	public Long uid;
	public String phoneversion;
	public String tenmiversion;
	/**
	 * Starts at 2 for every new request until setStact changes it.
	 */
	public int stact = 2;

	public String getPhonemodel() {
		return phonemodel;
	}

	public void setPhonemodel(String phonemodel) {
		this.phonemodel = phonemodel;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getPhoneversion() {
		return phoneversion;
	}

	public void setPhoneversion(String phoneversion) {
		this.phoneversion = phoneversion;
	}

	public String getTenmiversion() {
		return tenmiversion;
	}

	public void setTenmiversion(String tenmiversion) {
		this.tenmiversion = tenmiversion;
	}

	public int getStact() {
		return this.stact;
	}

	public void setStact(int stact) {
		this.stact = stact;
	}
}
