/*
 * Holds three long ids, TargetId, UserIdOfTarget and ToUserId, with plain accessors. All three are
 * 0 until set, and nothing here links them.
 */
package com.calvitia.sports.entity;

public class PostZanEntity {
	public long TargetId;
	public long UserIdOfTarget;
	public long ToUserId;

	public long getTargetId() {
		return TargetId;
	}

	public void setTargetId(long TargetId) {
		this.TargetId = TargetId;
	}

	public long getUserIdOfTarget() {
		return UserIdOfTarget;
	}

	public void setUserIdOfTarget(long UserIdOfTarget) {
		this.UserIdOfTarget = UserIdOfTarget;
	}

	public long getToUserId() {
		return ToUserId;
	}

	public void setToUserId(long ToUserId) {
		this.ToUserId = ToUserId;
	}

}
