/*
 * Response wrapper holding one GetLiumiEntity in a package-private field, reached through
 * getResponse and setResponse, and null until set.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.GetLiumiEntity;

public class GetLiumiRet extends BaseResponseInfo{
	private static final String TAG = GetLiumiRet.class.getSimpleName();
	
	GetLiumiEntity response;
	
	public GetLiumiEntity getResponse() {
		return response;
	}

	public void setResponse(GetLiumiEntity response) {
		this.response = response;
	}
	
}
