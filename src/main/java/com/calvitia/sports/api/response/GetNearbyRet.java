/*
 * Response whose payload is a list of GetNearbyEntity items, null until setResponse is called. The
 * list is stored and returned as the same object, not copied.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.GetNearbyEntity;

import java.util.List;

public class GetNearbyRet extends BaseResponseInfo {
    private List<GetNearbyEntity> response;

    public List<GetNearbyEntity> getResponse() {
        return response;
    }

    public void setResponse(List<GetNearbyEntity> response) {
        this.response = response;
    }
}
