/*
 * User summary with id, nickname, avatar, follow state and total distance, plus a selection flag.
 * Unlike the Ret classes around it, it does not extend BaseResponseInfo, and every field is public
 * as well as wrapped by accessors.
 */
package com.calvitia.sports.api.response;

public class BaseUserRet {
	/**
	 * 用户ID
	 */
	public long DigitalId;
	/**
	 * 昵称
	 */
	public String ScreenName;
	/**
	 * 头像
	 */
	public String AvatarUrl;
	/**
	 * 是否关注了
	 */
	public boolean IsFollowed;
	/**
	 * 走的距离
	 */
	public double TotalDistance;
	
	/**
	 * Defaults to false and is changed only by setSelected or direct assignment.
	 */
	public boolean isSelected;
	
	public long getDigitalId() {
		return DigitalId;
	}
	public void setDigitalId(long digitalId) {
		DigitalId = digitalId;
	}
	public String getScreenName() {
		return ScreenName;
	}
	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}
	public String getAvatarUrl() {
		return AvatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}
	/**
	 * isFollowed and setFollowed drop the Is prefix of the field, so JavaBeans-style tools see a
	 * boolean property named followed, not IsFollowed.
	 */
	public boolean isFollowed() {
		return IsFollowed;
	}
	public void setFollowed(boolean isFollowed) {
		IsFollowed = isFollowed;
	}
	public double getTotalDistance() {
		return TotalDistance;
	}
	public void setTotalDistance(double totalDistance) {
		TotalDistance = totalDistance;
	}

    /**
     * Following the same getter convention, this accessor pair exposes a property named selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
