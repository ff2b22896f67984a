/*
 * Request with no fields of its own, set apart from other requests only by naming the
 * "welcomeIndexActive" resource.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class GetLiumiReq extends BaseRequestInfo{
	private static final String TAG = GetLiumiReq.class.getSimpleName();
	public GetLiumiReq() {
		
	}
	@Override
	public String resourceName() {
		return "welcomeIndexActive";
	}
}
