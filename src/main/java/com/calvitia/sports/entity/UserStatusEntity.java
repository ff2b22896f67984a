package com.calvitia.sports.entity;

/**
 * What a runner is doing now, as shown on their card: content and note texts, the time since (interval), a picture, and whether the user follows them ("true"/"false").
 */
public class UserStatusEntity {
	private String content;
	private String note;
	private String interval;
	private String imageUrl;
	private String isFollowed;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIsFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(String isFollowed) {
		this.isFollowed = isFollowed;
	}

}
