/*
 * Holds a ProfileUserEntity as the response payload of a BaseResponseInfo subclass, through a
 * plain getter and setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.ProfileUserEntity;

public class GetDetailUserInfoRet extends BaseResponseInfo {
    private ProfileUserEntity response;

    public ProfileUserEntity getResponse() {
        return response;
    }

    public void setResponse(ProfileUserEntity response) {
        this.response = response;
    }
}
