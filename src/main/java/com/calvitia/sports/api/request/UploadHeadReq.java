package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Tells the server the storage key of the user's newly uploaded avatar.
 */
public class UploadHeadReq extends BaseRequestInfo {
	public String UserId;
	public String HeadPath;

	public void setUserId(String value) {
		UserId = value;
	}

	public void setHeadPath(String value) {
		HeadPath = value;
	}

	@Override
	public String resourceName() {
		return "uploadhead";
	}
}
