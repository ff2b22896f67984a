/*
 * Response holding two JSON arrays, thumbnail and datas. getDatas and setDatas override the base
 * accessors so they read and write this class's own public datas field, which can also be reached
 * directly.
 */
package com.calvitia.sports.api.request;

import com.alibaba.fastjson.JSONArray;
import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * 拍水印set
 **/
public class WaterMarkesRet extends BaseResponseInfo {

	private static final String TAG = WaterMarkesRet.class.getSimpleName();
	
	public WaterMarkesRet() {}
	
	private JSONArray thumbnail;
	
	public JSONArray getThumbnail() {
		return thumbnail;
	}
	
	public void setThumbnail(JSONArray thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public JSONArray datas;

	@Override
	public JSONArray getDatas() {
		return datas;
	}

	@Override
	public void setDatas(JSONArray datas) {
		this.datas = datas;
	}

	public String resourceName() {

		return "watermarkAndroids";
	}
}
