/*
 * Asks the "follows/check" resource whether the user with DigitalId is followed; here the id is a
 * long, while the list requests hold ids as strings.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetIsFollowedReq extends BaseRequestInfo{
	public long DigitalId;
	public GetIsFollowedReq() {
		
	}

	public long getDigitalId() {
		return DigitalId;
	}

	public void setDigitalId(long digitalId) {
		DigitalId = digitalId;
	}
	
	@Override
	public String resourceName() {

		return "follows/check";
	}

}
