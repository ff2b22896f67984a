/*
 * Paged diary list request for one user, adding a string DigitalId and always targeting
 * "mydiaries", whatever DiaryType holds.
 */
package com.calvitia.sports.api.request;

public class MyActivityReq extends ActivityListReq{
	public String DigitalId;
	
	public MyActivityReq() {}
	
	@Override
	public String resourceName() {

		return "mydiaries";
	}

	public String getDigitalId() {
		return DigitalId;
	}

	public void setDigitalId(String digitalId) {
		DigitalId = digitalId;
	}
	
}
