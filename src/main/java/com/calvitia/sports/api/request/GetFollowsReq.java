/*
 * Request object with the same four string fields as GetFansReq (digital id, page index, page size
 * and IsPage flag), differing only in its resource name, follows.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetFollowsReq extends BaseRequestInfo {
	public String DigitalId;
	public String PageIndex;
	public String PageSize;
	public String IsPage;

	public String getDigitalId() {
		return DigitalId;
	}

	public String getPageIndex() {
		return PageIndex;
	}

	public String getPageSize() {
		return PageSize;
	}

	public String getIsPage() {
		return IsPage;
	}

	public void setDigitalId(String digitalId) {
		DigitalId = digitalId;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	/**
	 * Sets PageIndex; named setPage as in GetFansReq, and there is no setPageIndex.
	 */
	public void setPage(String pageIndex) {
		PageIndex = pageIndex;
	}

	public void setIsPage(String isPage) {
		IsPage = isPage;
	}

	@Override
	public String resourceName() {
		return "follows";
	}
}
