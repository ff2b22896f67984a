package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * The path points of one uploaded run.
 */
public class GetRunningPathReq extends BaseRequestInfo {
	public String RunningSId;
	public String Uid;

	public void setRunningSId(String value) {
		RunningSId = value;
	}

	public void setUid(String value) {
		Uid = value;
	}

	@Override
	public String resourceName() {
		return "runningpath";
	}
}
