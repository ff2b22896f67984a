/*
 * Serializable record of one activity post: author ids, name and avatar, text, location, images,
 * comments, counts and a liked flag. Every field is public and also exposed by getters and
 * setters. Only getAvatarUrl changes a value on the way out.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityEntity implements Serializable {
	public String Id;
	public long SId;
	public String DailyText;
	public String Location;
	/**
	 * Friend ids are held as one String, not a list.
	 */
	public String FriendIds;
	public String ImageSizeString;
	public String RunningId;
	public boolean IsPrivate;
	public long DigitalId;
	public String ScreenName;
	public String AvatarUrl;
	/**
	 * A long here, while ActivityBannerEntity keeps its creation time as a String.
	 */
	public long CreateDateTime;
	/**
	 * Zan and CommentsCount are set independently; nothing here keeps CommentsCount equal to the
	 * size of Comments.
	 */
	public int Zan;
	public int CommentsCount;
	public int DiaryType;
	public List<ActivityImagesEntity> Images;
	public List<CommentEntity> Comments;
	public boolean IsZaned;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public long getSId() {
		return SId;
	}

	public void setSId(long sId) {
		SId = sId;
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

	/**
	 * Accessor names drop the "Is" prefix: isPrivate and setPrivate operate on IsPrivate.
	 */
	public boolean isPrivate() {
		return IsPrivate;
	}

	public void setPrivate(boolean isPrivate) {
		IsPrivate = isPrivate;
	}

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
		// The literal "None" is turned into an empty string, so a stored "None" reads as "". Null
		// is returned unchanged, and any other value passes through as is.
		return "None".equals(AvatarUrl) ? "" : AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public long getCreateDateTime() {
		return CreateDateTime;
	}

	public void setCreateDateTime(long createDateTime) {
		CreateDateTime = createDateTime;
	}

	public int getZan() {
		return Zan;
	}

	public void setZan(int zan) {
		Zan = zan;
	}

	public int getCommentsCount() {
		return CommentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		CommentsCount = commentsCount;
	}

	public int getDiaryType() {
		return DiaryType;
	}

	public void setDiaryType(int diaryType) {
		this.DiaryType = diaryType;
	}

	public List<CommentEntity> getComments() {
		return Comments;
	}

	public void setComments(List<CommentEntity> comments) {
		this.Comments = comments;
	}

	public List<ActivityImagesEntity> getImages() {
		return Images;
	}

	public void setImages(List<ActivityImagesEntity> images) {
		Images = images;
	}

	/**
	 * Unlike ActivityBannerEntity, the setter here is named setIsZaned.
	 */
	public boolean isZaned() {
		return IsZaned;
	}

	public void setIsZaned(boolean isZaned) {
		this.IsZaned = isZaned;
	}
}
