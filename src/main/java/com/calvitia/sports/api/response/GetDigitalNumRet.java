/*
 * Wraps a GetDigitalNumEntity as the response payload. The field is named mResponse, but the
 * accessors are getResponse and setResponse.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.GetDigitalNumEntity;

public class GetDigitalNumRet extends BaseResponseInfo {

    private GetDigitalNumEntity mResponse;


    public GetDigitalNumEntity getResponse() {
        return mResponse;
    }

    public void setResponse(GetDigitalNumEntity response) {
        this.mResponse = response;
    }

}
