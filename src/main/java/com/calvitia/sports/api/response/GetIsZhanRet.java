/*
 * Response wrapper exposing one GetIsZhanEntity both as a public field and through accessors; it
 * is null until assigned.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.GetIsZhanEntity;

public class GetIsZhanRet extends BaseResponseInfo{

	public GetIsZhanEntity response;

	public GetIsZhanEntity getResponse() {
		return response;
	}

	public void setResponse(GetIsZhanEntity response) {
		this.response = response;
	}

	

}
