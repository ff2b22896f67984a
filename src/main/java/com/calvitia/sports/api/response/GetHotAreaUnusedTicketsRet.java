/*
 * Carries a list of UnusedTicketsHotArea entries, each a pair of public long ids, behind a private
 * response field with a getter and setter.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetHotAreaUnusedTicketsRet extends BaseResponseInfo {

    public static class UnusedTicketsHotArea {
        public long hot_area_id;
        public long userId;
    }

    private List<UnusedTicketsHotArea> response;

    public List<UnusedTicketsHotArea> getResponse() {
        return response;
    }

    public void setResponse(List<UnusedTicketsHotArea> response) {
        this.response = response;
    }
}
