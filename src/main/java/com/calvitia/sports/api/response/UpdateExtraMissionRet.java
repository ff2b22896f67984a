/*
 * Wraps one PrizeTicketInfoEntity, reused from GetLocationActivityMissionNowInfoRet, as the
 * response payload. setResponse returns this so it can be chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

public class UpdateExtraMissionRet extends BaseResponseInfo {

    private GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity response;

    public GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity getResponse() {
        return response;
    }

    public UpdateExtraMissionRet setResponse(GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity response) {
        this.response = response;
        return this;
    }
}
