package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * One page of the moments one user posted, older than LastSid.
 */
public class UserMomentsReq extends BaseRequestInfo {
	public String PageIndex;
	public String PageSize;
	public long DigitalId;
	public long LastSid;

	public void setPageIndex(String value) {
		PageIndex = value;
	}

	public void setPageSize(String value) {
		PageSize = value;
	}

	public void setDigitalId(long value) {
		DigitalId = value;
	}

	public void setLastSid(long value) {
		LastSid = value;
	}

	@Override
	public String resourceName() {
		return "DailyServer/getUserDiaries";
	}
}
