/*
 * Request object holding a single daily id string, with resourceName fixed to daily, the same name
 * PostDailyReq reports.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class DailyReq extends BaseRequestInfo {
	public String DailyId;
	public String getDailyId() {
		return DailyId;
	}
	public void setDailyId(String dailyId) {
		DailyId = dailyId;
	}
	@Override
	public String resourceName() {
		return "daily";
	}
}
