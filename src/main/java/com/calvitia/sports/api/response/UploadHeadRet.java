/*
 * Response carrying an UploadHeadResultEntity payload, stored and returned as the same object
 * through getResponse and setResponse.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.UploadHeadResultEntity;

public class UploadHeadRet extends BaseResponseInfo {
    private UploadHeadResultEntity response;

    public UploadHeadResultEntity getResponse() {
        return response;
    }

    public void setResponse(UploadHeadResultEntity response) {
        this.response = response;
    }
}
