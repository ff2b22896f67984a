/*
 * Request object for a daily entry: text, location, friend ids, an image list with an image size
 * string, a running id, a privacy flag, a diary type, an Encode value and a numeric user id.
 * resourceName reports daily, the same name as DailyReq.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

import java.util.List;

public class PostDailyReq extends BaseRequestInfo {
	public String Id;
	/**
	 * Raw List with no element type, so objects of any type may be stored; the annotation silences
	 * the raw type warning here and on its accessors.
	 */
	@SuppressWarnings("rawtypes")
	public List Images;
	public String DailyText;
	public String Location;
	/**
	 * A single string rather than a list, so joining several ids is left to the caller.
	 */
	public String FriendIds;
	public String ImageSizeString;
	public String RunningId;
	/**
	 * Read through isPrivate and written through setPrivate, names that drop the Is prefix; it
	 * starts false.
	 */
	public boolean IsPrivate;
	public String DiaryType;
	/**
	 * No getter or setter, so it is set directly as a public field and defaults to 0.
	 */
	public int Encode;
	
	/**
	 * Primitive long, so it is 0 rather than null when unset.
	 */
	public long Uid;

	@SuppressWarnings("rawtypes")
	public List getImages() {
		return Images;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getDailyText() {
		return DailyText;
	}

	public void setDailyText(String dailyText) {
		DailyText = dailyText;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getFriendIds() {
		return FriendIds;
	}

	public void setFriendIds(String friendIds) {
		FriendIds = friendIds;
	}

	public String getImageSizeString() {
		return ImageSizeString;
	}

	public void setImageSizeString(String imageSizeString) {
		ImageSizeString = imageSizeString;
	}

	public String getRunningId() {
		return RunningId;
	}

	public void setRunningId(String runningId) {
		RunningId = runningId;
	}

	public boolean isPrivate() {
		return IsPrivate;
	}

	public void setPrivate(boolean isPrivate) {
		this.IsPrivate = isPrivate;
	}

	@SuppressWarnings("rawtypes")
	public void setImages(List images) {
		Images = images;
	}

	public String getDiaryType() {
		return DiaryType;
	}

	public void setDiaryType(String diaryType) {
		DiaryType = diaryType;
	}

	public long getUid() {
		return Uid;
	}

	public void setUid(long uid) {
		Uid = uid;
	}

	@Override
	public String resourceName() {
		return "daily";
	}
}
