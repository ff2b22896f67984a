/*
 * Request for one diary, chosen by DailyId and always sent to the fixed resource "daily".
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class ActivityReq extends BaseRequestInfo{
	/**
	 * 日志的dailyid
	 */
	public String DailyId;

	public ActivityReq() {}
	
	@Override
	public String resourceName() {

		return "daily";
	}

}
