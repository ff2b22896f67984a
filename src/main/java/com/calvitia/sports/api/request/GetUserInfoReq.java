/*
 * Request object that can carry a user id, a digital id or both as strings, with resourceName
 * fixed to profile.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetUserInfoReq extends BaseRequestInfo {
	public String Uid;
	public String DigitalId;

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getDigitalId() {
		return DigitalId;
	}

	public void setDigitalId(String digitalId) {
		DigitalId = digitalId;
	}

	@Override
	public String resourceName() {
		return "profile";
	}
}
