/*
 * Wraps a MomentListEntity as the reply's response. getResponse returns the stored reference,
 * which stays null until setResponse runs.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.MomentListEntity;

public class MomentListRet extends BaseResponseInfo {

	private MomentListEntity response;

	public MomentListEntity getResponse() {
		return response;
	}

	public void setResponse(MomentListEntity response) {
		this.response = response;
	}
	
	

}
