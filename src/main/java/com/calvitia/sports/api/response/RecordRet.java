/*
 * Wraps a RecordResultEntity as the reply's response. It is stored by reference and stays null
 * until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.RecordResultEntity;

public class RecordRet extends BaseResponseInfo {

	private RecordResultEntity response;

	public RecordResultEntity getResponse() {
		return response;
	}

	public void setResponse(RecordResultEntity response) {
		this.response = response;
	}
	
	

}
