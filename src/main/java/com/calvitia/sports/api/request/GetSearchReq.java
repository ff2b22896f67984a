package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Users whose name or number matches SearchText, one page after LastId.
 */
public class GetSearchReq extends BaseRequestInfo {
	public String SearchText;
	public long PageIndex;
	public long PageSize;
	public long LastId;

	public void setSearchText(String value) {
		SearchText = value;
	}

	public void setPageIndex(long value) {
		PageIndex = value;
	}

	public void setPageSize(long value) {
		PageSize = value;
	}

	public void setLastId(long value) {
		LastId = value;
	}

	@Override
	public String resourceName() {
		return "search";
	}
}
