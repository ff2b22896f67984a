/*
 * Wraps a RedPointEntity as the reply's response. The field is public, so callers can read or
 * replace it directly as well as through the getter and setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.RedPointEntity;

public class RedPointRet extends BaseResponseInfo {

	public RedPointEntity response;
	
	public RedPointEntity getResponse() {
		return response;
	}

	public void setResponse(final RedPointEntity response) {
		this.response = response;
	}

}
