/*
 * Minimal user profile with a digital id, screen name and avatar URL, each reached through a plain
 * getter and setter.
 */
package com.calvitia.sports.entity;

public class BaseUserProfileEntity {
	public long digitalId;
	public String ScreenName;

	public long getDigitalId() {
		return digitalId;
	}
	
	public void setDigitalId(long digitalId) {
		this.digitalId = digitalId;
	}
	
	/**
	 * 
	 * @return The ScreenName
	 */
	public String getScreenName() {
		return ScreenName;
	}
	
	public void setScreenName(String ScreenName) {
		this.ScreenName = ScreenName;
	}
	/**
	 * The field is lowercase avatarUrl, while the setter's parameter is named AvatarUrl.
	 */
	public String avatarUrl;

	/**
	 * 
	 * @return The AvatarUrl
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	public void setAvatarUrl(String AvatarUrl) {
		this.avatarUrl = AvatarUrl;
	}
}
