/*
 * Wraps a list of BaseUserEntity as the reply's response. It is stored and returned as the same
 * reference and stays null until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

public class GetZanRet extends BaseResponseInfo {

	private List<BaseUserEntity> response;

	public List<BaseUserEntity> getResponse() {
		return response;
	}

	public void setResponse(List<BaseUserEntity> response) {
		this.response = response;
	}
}
