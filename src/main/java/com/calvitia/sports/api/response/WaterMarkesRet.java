/*
 * Reply holding two fastjson arrays, datas and thumbnail, with the same names and types as the
 * fields in WaterMarkesReq. Both are null until set.
 */
package com.calvitia.sports.api.response;

import com.alibaba.fastjson.JSONArray;
import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * 水印的结果
 */
public class WaterMarkesRet extends BaseResponseInfo {

    //数组中是WaterMarks数据
    private JSONArray datas;
    /**
     * The thumbnail array is a separate array from datas and is not tied to it by any check here.
     */
    private JSONArray thumbnail;

    public JSONArray getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(JSONArray thumbnail) {
        this.thumbnail = thumbnail;
    }

    public JSONArray getDatas() {
        return datas;
    }

    public void setDatas(JSONArray datas) {
        this.datas = datas;
    }
}
