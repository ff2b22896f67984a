package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * The image shown on the welcome screen.
 */
public class WelComeReq extends BaseRequestInfo {

	@Override
	public String resourceName() {
		return "welcome";
	}
}
