/*
 * Response wrapper carrying one WatermarkResultEntity in a package-private field, read and written
 * through its accessors and null until set.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.WatermarkResultEntity;

public class UploadWatermarkRet extends BaseResponseInfo{

	WatermarkResultEntity response;
	
	public WatermarkResultEntity getResponse() {
		return response;
	}


	public void setResponse(WatermarkResultEntity response) {
		this.response = response;
	}
	
	
}
