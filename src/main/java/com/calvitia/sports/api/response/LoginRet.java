/*
 * Wraps the login reply: response holds a single LoginEntity and stays null until setResponse is
 * called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.LoginEntity;

public class LoginRet extends BaseResponseInfo {

	private LoginEntity response;

	public LoginEntity getResponse() {
		return response;
	}

	public void setResponse(LoginEntity response) {
		this.response = response;
	}
	
	

}
