/*
 * Wraps the ranking reply: response holds a RanksCurrentMonth, returned as stored and null until
 * setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.RanksCurrentMonth;

public class RanksRet extends BaseResponseInfo {

    private RanksCurrentMonth response;

    public RanksCurrentMonth getResponse() {
        return response;
    }

    public void setResponse(RanksCurrentMonth response) {
        this.response = response;
    }

}
