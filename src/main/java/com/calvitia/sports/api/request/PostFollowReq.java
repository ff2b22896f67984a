/*
 * Request object with a digital id and an IsAdd boolean under resource name follow; IsAdd starts
 * false and is read through isIsAdd.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class PostFollowReq extends BaseRequestInfo {
	public String DigitalId;
	public boolean IsAdd;

	public String getDigitalId() {
		return DigitalId;
	}

	public void setDigitalId(String digitalId) {
		DigitalId = digitalId;
	}

	public boolean isIsAdd() {
		return IsAdd;
	}

	public void setIsAdd(boolean isAdd) {
		IsAdd = isAdd;
	}

	@Override
	public String resourceName() {
		return "follow";
	}
}
