package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * One page of the comments (remarks) posted on a moment, older than LastTime.
 */
public class GetCommentReq extends BaseRequestInfo {
	public String PageIndex;
	public String PageSize;
	public String LastTime;
	public String TargetId;
	public int Version;

	public void setPageIndex(String value) {
		PageIndex = value;
	}

	public void setPageSize(String value) {
		PageSize = value;
	}

	public void setLastTime(String value) {
		LastTime = value;
	}

	public void setTargetId(String value) {
		TargetId = value;
	}

	public void setVersion(int value) {
		Version = value;
	}

	@Override
	public String resourceName() {
		return "remarks";
	}
}
