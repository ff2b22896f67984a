/*
 * Request object with a target id, UserIdOfTarget, ToUserId and a Uid, all strings, reporting
 * resource name zan, which GetZanReq also reports. It holds the same id fields as PostCommentReq,
 * without comment text or version.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class PostZanReq extends BaseRequestInfo {
	public String TargetId;
	public String UserIdOfTarget;
	public String ToUserId;
	public String Uid;
	
	
	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}
	@Override
	public String resourceName() {
		return "zan";
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}

	public String getUserIdOfTarget() {
		return UserIdOfTarget;
	}

	public void setUserIdOfTarget(String userIdOfTarget) {
		UserIdOfTarget = userIdOfTarget;
	}

	public String getToUserId() {
		return ToUserId;
	}

	public void setToUserId(String toUserId) {
		ToUserId = toUserId;
	}
}
