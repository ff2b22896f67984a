package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * One page of the moments feed of one type, older than LastSid/LastTime.
 */
public class MomentsReq extends BaseRequestInfo {
	public int Type;
	public String PageIndex;
	public String PageSize;
	public long LastSid;
	public long LastTime;

	public void setType(int value) {
		Type = value;
	}

	public void setPageIndex(String value) {
		PageIndex = value;
	}

	public void setPageSize(String value) {
		PageSize = value;
	}

	public void setLastSid(long value) {
		LastSid = value;
	}

	public void setLastTime(long value) {
		LastTime = value;
	}

	@Override
	public String resourceName() {
		return "DailyServer/getDiaries";
	}
}
