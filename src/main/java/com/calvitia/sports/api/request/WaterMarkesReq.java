/*
 * Names the "watermarkAndroid" resource and holds two fastjson arrays, datas and thumbnail. Both
 * start as null and are stored and returned as the same objects.
 */
package com.calvitia.sports.api.request;

import com.alibaba.fastjson.JSONArray;
import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取水印
 */
public class WaterMarkesReq extends BaseRequestInfo {

    private JSONArray datas;
    private JSONArray thumbnail;

    public JSONArray getDatas() {
        return datas;
    }

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }

    public JSONArray getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(JSONArray thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String resourceName() {
        return "watermarkAndroid";
    }

}
