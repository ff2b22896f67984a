/*
 * Request object with a daily id and an IsDel flag, both kept as strings that stay null until set;
 * resourceName reports deldaily.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class DeldailyReq extends BaseRequestInfo {
	public String DailyId;
	public String IsDel;
	
	public String getIsDel() {
		return IsDel;
	}
	public void setIsDel(String isDel) {
		IsDel = isDel;
	}
	
	public String getDailyId() {
		return DailyId;
	}
	public void setDailyId(String dailyId) {
		DailyId = dailyId;
	}
	@Override
	public String resourceName() {
		return "deldaily";
	}
}
