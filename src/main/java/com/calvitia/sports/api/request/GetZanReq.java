/*
 * Request object carrying a single target id string under the resource name zan, the same name
 * PostZanReq reports.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetZanReq extends BaseRequestInfo {
	public String TargetId;


	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}

	@Override
	public String resourceName() {
		return "zan";
	}
}
