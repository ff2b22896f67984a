/*
 * Wraps a ConfigServerResponseEntity as the response payload of a BaseResponseInfo subclass, read
 * and written through a plain getter and setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.ConfigServerResponseEntity;

public class ConfigRet extends BaseResponseInfo {
    private ConfigServerResponseEntity response;

    public ConfigServerResponseEntity getResponse() {
        return response;
    }

    public void setResponse(ConfigServerResponseEntity response) {
        this.response = response;
    }
}
