/*
 * Fetches one page of a hot-area ranking by posting a JsonRequest to the
 * RunningHandler/getHotAreaRank path each time its Observable is subscribed. The four constructor
 * values become the request parameters, and GetHotAreaRankHandler delivers the GetHotAreaOrderRet
 * reply.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.JsonRequest;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.response.GetHotAreaOrderRet;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

final class GetHotAreaRankCall implements Observable.OnSubscribe<GetHotAreaOrderRet> {

    final long areaId;
    final int pageSize;
    final int pageIndex;
    final long sortType;

    GetHotAreaRankCall(long areaId, int pageSize, int pageIndex, long sortType) {
        this.areaId = areaId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.sortType = sortType;
    }

    @Override
    public void call(Subscriber<? super GetHotAreaOrderRet> subscriber) {
        JsonRequest req = new JsonRequest("RunningHandler/getHotAreaRank");
        // The map keys are the exact parameter names sent. Primitives are autoboxed, so areaId and
        // sortType go in as Long and the two page values as Integer.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("areaId", areaId);
        map.put("pageSize", pageSize);
        map.put("pageIndex", pageIndex);
        map.put("sortType", sortType);
        req.setHashMap(map);

        PaopaoAPI.getInstance().post(req, GetHotAreaOrderRet.class, new GetHotAreaRankHandler(this, subscriber), 4);
    }
}
