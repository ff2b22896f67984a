package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * The running status of one user (running or not, and the run record).
 */
public class UserStatuReq extends BaseRequestInfo {
	public String Status;
	public String RecordId;
	public String UserId;
	public String Uid;

	public void setStatus(String value) {
		Status = value;
	}

	public void setRecordId(String value) {
		RecordId = value;
	}

	public void setUserId(String value) {
		UserId = value;
	}

	public void setUid(String value) {
		Uid = value;
	}

	@Override
	public String resourceName() {
		return "userstatus";
	}
}
