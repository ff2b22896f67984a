package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Users near a point, filtered by gender, running status and whether they are followed.
 */
public class GetNearbyReq extends BaseRequestInfo {
	public String Latitude;
	public String Longitude;
	public String Distance;
	public String Gender;
	public String Status;
	public String Followed;
	public String zoomlevel;
	public String Uid;

	public void setLatitude(String value) {
		Latitude = value;
	}

	public void setLongitude(String value) {
		Longitude = value;
	}

	public void setDistance(String value) {
		Distance = value;
	}

	public void setGender(String value) {
		Gender = value;
	}

	public void setStatus(String value) {
		Status = value;
	}

	public void setFollowed(String value) {
		Followed = value;
	}

	public void setZoomlevel(String value) {
		zoomlevel = value;
	}

	public void setUid(String value) {
		Uid = value;
	}

	@Override
	public String resourceName() {
		return "nearby";
	}
}
