/*
 * Serializable data holder for one feed entry: ids, text, location, author name and avatar, Zan
 * and comment counts, and lists of images and comments. Most values are public fields that also
 * have getters and setters. Reading the field or its getter gives the same result, except for
 * AvatarUrl. A few values (addTime, endTime, pageUrl, position, labels, title, imageUrl,
 * imageSizeRatio, hotValue, hotRation, Summary) are private and reachable only through accessors.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;
import java.util.List;

public class MomentsEntity implements Serializable {

    /**
     * Fixed serialization id: as long as it stays unchanged, data written before fields were added
     * can still be read back. Changing it makes ObjectInputStream reject older data with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5436712409301725712L;
    public boolean IsPrivate;
    private long addTime;
    public boolean IsZaned;
    public String Id;
    public String Location;
    public String FriendIds;
    public String ImageSizeString;
    /**
     * When the Images or Comments list holds elements, serializing the entity requires those
     * element types to be Serializable, otherwise writeObject throws NotSerializableException.
     */
    public List<ActivityImagesEntity> Images;
    public long DigitalId;
    /**
     * The pair isIsPrivate/setIsPrivate and the pair isPrivate/setPrivate both read and write the
     * same IsPrivate field, so they can never disagree.
     */
    public boolean isIsPrivate(){
    	return IsPrivate;
    }
    
    
    public void setIsPrivate(boolean isPrivate){
    	IsPrivate=isPrivate;
    }
    
    public String getPageUrl() {
		return pageUrl;
	}
	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	private String pageUrl;
	private String position;
    
    
    
    public long getAddTime() {
		return addTime;
	}
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	private long endTime;
    
    public String getLabels() {
		return labels;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	/**
	 * Both isIsZaned and isZaned return IsZaned, and setIsZaned is the only setter for it.
	 */
	public boolean isIsZaned() {
		return IsZaned;
	}
	private String labels;
    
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
	public long SId;
    public String DailyText;
    public String RunningId;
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
	/**
	 * Turns the stored marker "None" into an empty string and returns anything else unchanged. For
	 * example, "None" gives "", null gives null and any other URL comes back as stored, while the
	 * field AvatarUrl itself still holds "None".
	 */
	public String getAvatarUrl() {
		return "None".equals(AvatarUrl)?"":AvatarUrl;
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
		DiaryType = diaryType;
	}
	public List<CommentEntity> getComments() {
		return Comments;
	}
	public void setComments(List<CommentEntity> comments) {
		Comments = comments;
	}
	public List<ActivityImagesEntity> getImages() {
		return Images;
	}
	public void setImages(List<ActivityImagesEntity> images) {
		Images = images;
	}
	public boolean isZaned() {
		return IsZaned;
	}
	public void setIsZaned(boolean isZaned) {
		IsZaned = isZaned;
	}
	public String ScreenName;
    public String AvatarUrl;
    public long CreateDateTime;
    public int Zan;
    public int CommentsCount;
    public int DiaryType;
    public List<CommentEntity> Comments;
    
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	private String title;
    private String imageUrl;
    
    
    
    public String getImageSizeRatio() {
		return imageSizeRatio;
	}

	public void setImageSizeRatio(String imageSizeRatio) {
		this.imageSizeRatio = imageSizeRatio;
	}


	public long getHotValue() {
		return hotValue;
	}
	public void setHotValue(long hotValue) {
		this.hotValue = hotValue;
	}
	public long getHotRation() {
		return hotRation;
	}
	public void setHotRation(long hotRation) {
		this.hotRation = hotRation;
	}

	private String imageSizeRatio;
    private long hotValue;
    private long hotRation;
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	private String Summary;
    
    
    
}
