/*
 * Request for the "comment/count" resource about one target, given as the string TargetId, which
 * can be set through the public field or its accessors.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetZhanCommentCountReq extends BaseRequestInfo {
	
    public GetZhanCommentCountReq() {}
	
    public String TargetId;
    
	@Override
	public String resourceName() {
		return "comment/count";
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}
}
