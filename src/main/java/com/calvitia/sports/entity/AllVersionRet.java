package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class AllVersionRet extends BaseResponseInfo {
	public String resourceName() {
		return "getAndroidVersion";
	}

	public String phonemodel;
	/**
	 * Primitive long, unlike the boxed uid in AllVersionReq, so an unset uid reads as 0.
	 */
	public long uid;
	public String phoneversion;
	public String tenmiversion;
	/**
	 * Private here but public in AllVersionReq. Both default to 2.
	 */
	private int stact = 2;

	public String getPhonemodel() {
		return phonemodel;
	}

	public void setPhonemodel(String phonemodel) {
		this.phonemodel = phonemodel;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * @return the phoneversion
	 */
	public String getPhoneversion() {
		return phoneversion;
	}

	/**
	 * @param phoneversion
	 *            the phoneversion to set
	 */
	public void setPhoneversion(String phoneversion) {
		this.phoneversion = phoneversion;
	}

	/**
	 * @return the tenmiversion
	 */
	public String getTenmiversion() {
		return tenmiversion;
	}

	/**
	 * @param tenmiversion
	 *            the tenmiversion to set
	 */
	public void setTenmiversion(String tenmiversion) {
		this.tenmiversion = tenmiversion;
	}

	/**
	 * @return the stact
	 */
	public int getStact() {
		return stact;
	}

	/**
	 * @param stact
	 *            the stact to set
	 */
	public void setStact(int stact) {
		this.stact = stact;
	}
}
