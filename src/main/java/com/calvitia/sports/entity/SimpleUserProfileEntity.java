package com.calvitia.sports.entity;

/**
 * The few profile fields the chat screens show for a chat partner, found by their chat (easemob) id; did is the decimal user id.
 */
public class SimpleUserProfileEntity {
	private String did;
	private String easemobId;
	private String screenName;
	private String avatarUrl;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getEasemobId() {
		return easemobId;
	}

	public void setEasemobId(String easemobId) {
		this.easemobId = easemobId;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

}
