/*
 * Wraps a list of SimpleUserProfileEntity objects as the response payload, on top of the inherited
 * BaseResponseInfo fields. The list stays null until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.SimpleUserProfileEntity;

import java.util.List;

public class SimpleUserProfileRet extends BaseResponseInfo{

    private List<SimpleUserProfileEntity> response;

    public List<SimpleUserProfileEntity> getResponse() {
        return response;
    }

    public void setResponse(List<SimpleUserProfileEntity> response) {
        this.response = response;
    }
}
