/*
 * Serializable data holder for a banner item: the creator's ids, name and avatar, a creation time
 * string, an image list, a server id and a liked flag. Each field has a plain getter and setter
 * with no conversion.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityBannerEntity implements Serializable {
	private String CreateDateTime;
	private String Id;
	private String DigitalId;
	private String AvatarUrl;
	private String ScreenName;
	private String UserId;
	/**
	 * Images and IsZaned are public, so they can be read or set directly as well as through the
	 * accessors.
	 */
	public List<ActivityImagesEntity> Images;
	/**
	 * A boxed Long, so it stays null until set, unlike the primitive SId in ActivityEntity.
	 */
	private Long SId;
	public boolean IsZaned;

	public String getCreateDateTime() {
		return CreateDateTime;
	}

	public String getId() {
		return Id;
	}

	public String getDigitalId() {
		return DigitalId;
	}

	/**
	 * 
	 * @return The AvatarUrl
	 */
	public String getAvatarUrl() {
		return AvatarUrl;
	}

	/**
	 * 
	 * @return The ScreenName
	 */
	public String getScreenName() {
		return ScreenName;
	}

	/**
	 * 
	 * @return The UserId
	 */
	public String getUserId() {
		return UserId;
	}

	/**
	 * 
	 * @return The Images
	 */
	public List<ActivityImagesEntity> getImages() {
		return Images;
	}

	public Long getSId() {
		return SId;
	}

	/**
	 * The getter is getIsZaned and the setter is setZaned, so the two do not share one bean
	 * property name.
	 */
	public boolean getIsZaned(){
		return IsZaned;
	}
	public void setCreateDateTime(String createDateTime) {
		this.CreateDateTime = createDateTime;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public void setDigitalId(String digitalId) {
		this.DigitalId = digitalId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.AvatarUrl = avatarUrl;
	}

	public void setScreenName(String screenName) {
		this.ScreenName = screenName;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public void setImages(List<ActivityImagesEntity> images) {
		this.Images = images;
	}

	public void setSId(Long sId) {
		this.SId = sId;
	}

	public void setZaned(boolean iszan) {
		this.IsZaned = iszan;
	}
}
