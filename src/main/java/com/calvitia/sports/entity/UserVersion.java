/*
 * Plain holder for a user id, two version strings and stact, with a toString for display.
 */
package com.calvitia.sports.entity;

public class UserVersion {
	/**
	 * uid is a String here, while AllVersionReq holds it as a Long.
	 */
	public String uid;
	public String phoneversion;
	public String tenmiversion;
	/**
	 * stact has no default here, so it is 0 until set, unlike the 2 in AllVersionReq.
	 */
	public int stact;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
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
		return stact;
	}

	public void setStact(int stact) {
		this.stact = stact;
	}

	/**
	 * Prints all four fields in bracket form, with nulls shown as "null".
	 */
	@Override
	public String toString() {
		return "UserVersion [uid=" + uid + ", phoneversion=" + phoneversion
				+ ", tenmiversion=" + tenmiversion + ", stact=" + stact + "]";
	}
	
}
