/*
 * Response data for a watermark request, holding the returned entries as a fastjson JSONArray that
 * callers must read element by element.
 */
package com.calvitia.sports.api.response;

import com.alibaba.fastjson.JSONArray;
import com.calvitia.sports.api.base.BaseResponseInfo;

public class WaterMarkRet extends BaseResponseInfo{
	private static final String TAG = WaterMarkRet.class.getSimpleName();
		
	private JSONArray datas;

	public JSONArray getDatas() {
		return datas;
	}

	public void setDatas(JSONArray datas) {
		this.datas = datas;
	}

	/**
	 * Static, so it gives "WaterMarkRet" without an instance.
	 */
	public static String getTag() {
		return TAG;
	}
	
	
}
