package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * The user's uploaded daily walk (pedometer) records, to restore them on this device.
 */
public class GetWalkDatasReq extends BaseRequestInfo {
	public String LastTime;
	public String PageIndex;
	public String PageSize;

	public void setLastTime(String value) {
		LastTime = value;
	}

	public void setPageIndex(String value) {
		PageIndex = value;
	}

	public void setPageSize(String value) {
		PageSize = value;
	}

	@Override
	public String resourceName() {
		return "RunningHandler/getWalkDatas";
	}
}
