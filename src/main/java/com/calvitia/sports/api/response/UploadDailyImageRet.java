/*
 * Response for a daily photo upload. Its UploadImagesEntity payload stays null until setResponse
 * is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.UploadImagesEntity;

/**
 * 上传一天中的照片
 */
public class UploadDailyImageRet extends BaseResponseInfo {
    private UploadImagesEntity response;

    public UploadImagesEntity getResponse() {
        return response;
    }

    public void setResponse(UploadImagesEntity response) {
        this.response = response;
    }
}
