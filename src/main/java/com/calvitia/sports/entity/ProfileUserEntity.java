/*
 * Mutable profile record with name, avatar, weight and height strings, counters, a follow flag, a
 * phone number, honorNum and an orgVec string list. Two getters normalise their values:
 * getAvatarUrl turns "None" into "", and getGender folds the stored text into "0"/"1" codes.
 * clone() copies the fields as they are and shares orgVec. copyEntity() goes through the getters,
 * so its copy gets normalised values and a list of its own.
 */
package com.calvitia.sports.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileUserEntity implements Cloneable {

	private String DigitalId;
	private String ScreenName;
	private String AvatarUrl;
	private String Gender;
	private String Description;
	private String BackgroundImageUrl;
	private String Weight;
	private String Height;
	private float TotalDistance;
	private double Birthday;
	private int TotalCount;
	private int TotalFollows;
	private int TotalFans;
	private int Order;
	private int WeekOrder;
	private boolean IsFollowed;
	public String phone;
	public int honorNum;

	public List<String> orgVec;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getDigitalId() {
		return DigitalId;
	}
	public void setDigitalId(String digitalId) {
		DigitalId = digitalId;
	}
	public String getScreenName() {
		return ScreenName;
	}
	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}

	public void setOrder(int order) {
		Order = order;
	}

	public int getOrder() {
		return Order;
	}

	public String getAvatarUrl() {
		return "None".equals(AvatarUrl) ? "" : AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}
	
	/**
	 * Empty or null gives "0", "男" gives "1", "女" gives "0", and any other stored text is returned
	 * unchanged. For example, a stored "1" comes back as "1", and an unset field comes back as
	 * "0".
	 */
	public String getGender() {
		return TextUtils.isEmpty(Gender)?"0":(Gender.equals("男")? "1":(Gender.equals("女")? "0":Gender));
	}
	/**
	 * Skips "男" and "女", which leaves the earlier value in place, and stores anything else,
	 * including the "0"/"1" codes from getGender. A null argument throws NullPointerException at
	 * the first equals call.
	 */
	public void setGender(String gender) {
		if(!gender.equals("男")&&!gender.equals("女")){
			Gender = gender;
		}
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getBackgroundImageUrl() {
		return BackgroundImageUrl;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		BackgroundImageUrl = backgroundImageUrl;
	}

	public float getTotalDistance() {
		return TotalDistance;
	}

	public void setTotalDistance(float totalDistance) {
		TotalDistance = totalDistance;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	public int getTotalFollows() {
		return TotalFollows;
	}

	public void setTotalFollows(int totalFollows) {
		TotalFollows = totalFollows;
	}

	public int getTotalFans() {
		return TotalFans;
	}

	public void setTotalFans(int totalFans) {
		TotalFans = totalFans;
	}

	public double getBirthday() {
		return Birthday;
	}

	public void setBirthday(double birthday) {
		Birthday = birthday;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public boolean isIsFollowed() {
		return IsFollowed;
	}

	public void setIsFollowed(boolean isFollowed) {
		IsFollowed = isFollowed;
	}
	
	public int getWeekOrder() {
		return WeekOrder;
	}

	public void setWeekOrder(int weekOrder) {
		WeekOrder = weekOrder;
	}
	
	public int getHonorNum() {
		return honorNum;
	}

	public void setHonorNum(int honorNum) {
		this.honorNum = honorNum;
	}
	
	public List<String> getOrgVec() {
		return orgVec;
	}

	public void setOrgVec(List<String> orgVec) {
		this.orgVec = orgVec;
	}

	
	/**
	 * Works because the class implements Cloneable. Object.clone copies each field, so the clone
	 * and the original point to the same orgVec list, and a change through one shows in both.
	 */
	public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }
	
	/**
	 * 复制一份实体，orgVec 复制为新的列表
	 */
	public ProfileUserEntity copyEntity(){
		ProfileUserEntity newEntity = new ProfileUserEntity();
		
		newEntity.setDigitalId(getDigitalId());
		newEntity.setScreenName(getScreenName());
		// Values pass through the getters, so the copy comes out normalised. An AvatarUrl of
		// "None" becomes "", and an unset Gender is stored in the copy as "0", because setGender
		// accepts the code that getGender returns.
		newEntity.setAvatarUrl(getAvatarUrl());
		newEntity.setBirthday(getBirthday());
		newEntity.setWeight(getWeight());
		newEntity.setHeight(getHeight());
		newEntity.setGender(getGender());
		newEntity.setDescription(getDescription());
		newEntity.setBackgroundImageUrl(getBackgroundImageUrl());
		newEntity.setTotalDistance(getTotalDistance());
		newEntity.setTotalCount(getTotalCount());
		newEntity.setTotalFans(getTotalFans());
		newEntity.setTotalFollows(getTotalFollows());
		newEntity.setIsFollowed(isIsFollowed());
		newEntity.setOrder(getOrder());
		newEntity.setWeekOrder(getWeekOrder());
		newEntity.setHonorNum(getHonorNum());
		newEntity.setPhone(getPhone());
		// A null orgVec stays null in the copy. Otherwise the copy gets a new list, and adding to
		// or removing from it leaves the original list untouched.
		if(getOrgVec()!=null){
			newEntity.setOrgVec(new ArrayList<String> (getOrgVec()));
		}
		
		return newEntity;
	}
	
}
