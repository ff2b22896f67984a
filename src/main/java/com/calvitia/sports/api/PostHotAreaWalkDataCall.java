/*
 * Acts as an Rx action, not a subscription source. Each list it receives is posted under the
 * hotAreaData key to the RunningHandler/postHotAreaWalkData path, and the reply goes to the
 * handler given at construction.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.JsonRequest;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.entity.HotAreaDataRet;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

final class PostHotAreaWalkDataCall implements Action1<List<HotAreaDataRet.HotRecordItem>> {

    /**
     * This handler is shared by every call of the action. No subscriber is involved, so all
     * outcome handling lives in it.
     */
    final PaopaoResponseHandler handler;

    PostHotAreaWalkDataCall(PaopaoResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void call(List<HotAreaDataRet.HotRecordItem> hotRecordItems) {
        JsonRequest req = new JsonRequest("RunningHandler/postHotAreaWalkData");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("hotAreaData", hotRecordItems);
        req.setHashMap(map);

        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, handler, 4);
    }

}
