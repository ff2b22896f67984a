/*
 * Data holder for one recent-chat entry: the local uid, plus the other party's nickname, avatar,
 * did and uid, and the last time. Every field is a String or a boxed Long, so each can be null.
 * Each accessor reads or writes its field directly, without checks.
 */
package com.calvitia.sports;

public class RecentChatItem {
    private String uid;
    private String oppositeNickname;
    private String oppositeAvatar;
    private Long lastTime;
    private Long oppositeDid;
    private String oppositeUid;

	public RecentChatItem() {
		super();
	}

	/**
	 * Stores all six arguments as passed, in this order. oppositeDid and oppositeUid come last, so
	 * the two Long arguments must not be swapped.
	 */
	public RecentChatItem(String uid, String oppositeNickname, String oppositeAvatar, Long lastTime, Long oppositeDid, String oppositeUid) {
		super();
		this.uid = uid;
		this.oppositeNickname = oppositeNickname;
		this.oppositeAvatar = oppositeAvatar;
		this.lastTime = lastTime;
		this.oppositeDid = oppositeDid;
		this.oppositeUid = oppositeUid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOppositeNickname() {
		return oppositeNickname;
	}

	public void setOppositeNickname(String oppositeNickname) {
		this.oppositeNickname = oppositeNickname;
	}

	public String getOppositeAvatar() {
		return oppositeAvatar;
	}

	public void setOppositeAvatar(String oppositeAvatar) {
		this.oppositeAvatar = oppositeAvatar;
	}

	public Long getLastTime() {
		return lastTime;
	}

	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}

	public Long getOppositeDid() {
		return oppositeDid;
	}

	public void setOppositeDid(Long oppositeDid) {
		this.oppositeDid = oppositeDid;
	}

	public String getOppositeUid() {
		return oppositeUid;
	}

	public void setOppositeUid(String oppositeUid) {
		this.oppositeUid = oppositeUid;
	}


}
