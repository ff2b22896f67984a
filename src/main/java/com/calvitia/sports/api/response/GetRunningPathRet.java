/*
 * Wraps the running-path reply: response is a list of RunningPathEntity, stored and returned as
 * the same reference, and null until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.RunningPathEntity;

import java.util.List;

public class GetRunningPathRet extends BaseResponseInfo {

	private List<RunningPathEntity> response;

	public List<RunningPathEntity> getResponse() {
		return response;
	}

	public void setResponse(List<RunningPathEntity> response) {
		this.response = response;
	}

}
