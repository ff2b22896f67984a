package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Saves the user's profile on the server. Weight is in kg, height in cm, gender 0 unknown / 1 male
 * / 2 female, birthday in the server's date number.
 */
public class PostUserProfileReq extends BaseRequestInfo {
	public long Weight;
	public long Height;
	public String Description;
	public Long Gender;
	public String ScreenName;
	public String BackgroundImageUrl;
	public String ProfileImageUrl;
	public double Birthday;

	public void setWeight(String weight) {
		Weight = (long) Float.parseFloat(weight);
	}

	public void setHeight(String height) {
		Height = (long) Float.parseFloat(height);
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setGender(String gender) {
		Gender = Long.valueOf(gender);
	}

	public void setBirthday(double birthday) {
		Birthday = birthday;
	}

	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		BackgroundImageUrl = backgroundImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		ProfileImageUrl = profileImageUrl;
	}

	@Override
	public String resourceName() {
		return "profile";
	}
}
