/*
 * Holds a comment's text together with three long ids (TargetId, UserIdOfTarget, ToUserId) and a
 * long RemarkDate, each with a plain getter and setter.
 */
package com.calvitia.sports.entity;

public class PostCommentEntity {
	public long TargetId;
	public long UserIdOfTarget;
	public long ToUserId;
	public String Comments;
	/**
	 * Unlike the other fields, RemarkDate is private, so outside code reaches it only through
	 * getRemarkDate and setRemarkDate. It stays 0 until set.
	 */
	private long RemarkDate;
	
	public long getTargetId() {
		return TargetId;
	}
	public void setTargetId(long targetId) {
		TargetId = targetId;
	}
	public long getUserIdOfTarget() {
		return UserIdOfTarget;
	}
	public void setUserIdOfTarget(long userIdOfTarget) {
		UserIdOfTarget = userIdOfTarget;
	}
	public long getToUserId() {
		return ToUserId;
	}
	public void setToUserId(long toUserId) {
		ToUserId = toUserId;
	}
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public long getRemarkDate() {
		return RemarkDate;
	}
	public void setRemarkDate(long remarkDate) {
		RemarkDate = remarkDate;
	}
	
	
}
