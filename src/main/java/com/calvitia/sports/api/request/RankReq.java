package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * One page of the running distance ranking of a month.
 */
public class RankReq extends BaseRequestInfo {
	public String Year;
	public String Month;
	public String Uid;
	public String PageIndex;
	public String User_id;

	public void setYear(String value) {
		Year = value;
	}

	public void setMonth(String value) {
		Month = value;
	}

	public void setUid(String value) {
		Uid = value;
	}

	public void setPageIndex(String value) {
		PageIndex = value;
	}

	public void setUser_id(String value) {
		User_id = value;
	}

	@Override
	public String resourceName() {
		return "sportMonthOrder";
	}
}
