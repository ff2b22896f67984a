/*
 * Response wrapper holding one GetZhanCommentCountEntity in a package-private field, read and
 * written through its accessors and null until set.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.GetZhanCommentCountEntity;

public class GetZhanCommentCountRet extends BaseResponseInfo {
	
	GetZhanCommentCountEntity response;

	public GetZhanCommentCountEntity getResponse() {
		return response;
	}
	public void setResponse(GetZhanCommentCountEntity response) {
		this.response = response;
	}
	
}
