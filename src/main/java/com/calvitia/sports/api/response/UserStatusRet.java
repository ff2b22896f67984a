/*
 * Response carrying a UserStatusEntity payload, stored and returned as the same object through
 * getResponse and setResponse.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.UserStatusEntity;

/**
 * 用户状态结果
 */
public class UserStatusRet extends BaseResponseInfo{
    private UserStatusEntity response;

    public UserStatusEntity getResponse() {
        return response;
    }

    public void setResponse(UserStatusEntity response) {
        this.response = response;
    }
}
