/*
 * Response wrapper whose response field holds a list of ActivityBannerEntity, set and read only
 * through its accessors; the list is null until set.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.ActivityBannerEntity;

import java.util.List;

public class ActivityBannerRet extends BaseResponseInfo{

	private List<ActivityBannerEntity> response;

	public List<ActivityBannerEntity> getResponse() {
		return response;
	}


	public void setResponse(List<ActivityBannerEntity> response) {
		this.response = response;
	}

}
