package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * The newest app version published on the server and where to download it.
 */
public class VersionUpdataEntityReq extends BaseRequestInfo {
	public String Type;

	public void setType(String value) {
		Type = value;
	}

	@Override
	public String resourceName() {
		return "androidversion";
	}
}
