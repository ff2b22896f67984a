/*
 * Request object for posting a comment, holding a target id, UserIdOfTarget, ToUserId, the
 * Comments text, a Uid and an int version. resourceName reports remark. PostZanReq carries the
 * same four id fields without the text and version.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class PostCommentReq extends BaseRequestInfo {
	/**
	 * Primitive int, so it is 0 unless setVersion is called.
	 */
	public int version;
	public String TargetId;
	public String UserIdOfTarget;
	public String ToUserId;
	public String Comments;
	

	/**
	 * A String here, while PostDailyReq keeps its Uid as a long.
	 */
	public String Uid;
	
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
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

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	@Override
	public String resourceName() {
		return "remark";
	}
}
