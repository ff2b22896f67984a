/*
 * Carries a list of BaseUserEntity as its response payload. The field is null until setResponse is
 * called and is stored without copying.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

public class GetFansRet extends BaseResponseInfo {
    private List<BaseUserEntity> response;

    public List<BaseUserEntity> getResponse() {
        return response;
    }

    public void setResponse(List<BaseUserEntity> response) {
        this.response = response;
    }
}
