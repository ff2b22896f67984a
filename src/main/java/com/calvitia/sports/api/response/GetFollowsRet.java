/*
 * Has the same shape as GetFansRet: a BaseUserEntity list held by reference as the payload of a
 * BaseResponseInfo subclass, null until set.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.BaseUserEntity;

import java.util.List;

public class GetFollowsRet extends BaseResponseInfo {
    private List<BaseUserEntity> response;

    public List<BaseUserEntity> getResponse() {
        return response;
    }

    public void setResponse(List<BaseUserEntity> response) {
        this.response = response;
    }
}
