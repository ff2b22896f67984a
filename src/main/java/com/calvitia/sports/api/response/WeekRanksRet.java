/*
 * Wraps a RanksCurrentWeek object as the response payload on top of BaseResponseInfo, with a plain
 * getter and a void setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.RanksCurrentWeek;

public class WeekRanksRet extends BaseResponseInfo {
    private RanksCurrentWeek response;

    public RanksCurrentWeek getResponse() {
        return response;
    }

    public void setResponse(RanksCurrentWeek response) {
        this.response = response;
    }
}
