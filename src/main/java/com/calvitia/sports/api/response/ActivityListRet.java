/*
 * Response wrapper carrying a list of ActivityEntity in a package-private field; getResponse
 * returns null until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.ActivityEntity;

import java.util.List;

public class ActivityListRet extends BaseResponseInfo{

	List<ActivityEntity> response;
	
	public List<ActivityEntity> getResponse() {
		return response;
	}


	public void setResponse(List<ActivityEntity> response) {
		this.response = response;
	}

}
