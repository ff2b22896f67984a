/*
 * Holds a MomentsEntity as the response payload of a BaseResponseInfo subclass, with a plain
 * getter and setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.MomentsEntity;

public class DailyRet extends BaseResponseInfo {
    private MomentsEntity response;

    public MomentsEntity getResponse() {
        return response;
    }

    public void setResponse(MomentsEntity response) {
        this.response = response;
    }
}
