/*
 * Response to the follow check, holding one IsFollowed flag that reads false unless set.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class GetIsFollowedRet extends BaseResponseInfo {
	
	public boolean  IsFollowed;
	
	public GetIsFollowedRet() {}

	public boolean isFollowed() {
		return IsFollowed;
	}

	public void setFollowed(boolean isFollowed) {
		IsFollowed = isFollowed;
	}

}
