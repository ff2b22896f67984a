/*
 * Requests hot-area walk data for one uuid with a GET to the RunningHandler/getHotAreaWalkData
 * path each time its Observable is subscribed, and GetHotAreaWalkDataHandler passes the
 * HotAreaDataRet reply on.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.JsonRequest;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.entity.HotAreaDataRet;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

final class GetHotAreaWalkDataCall implements Observable.OnSubscribe<HotAreaDataRet> {

    final String uuid;

    GetHotAreaWalkDataCall(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void call(Subscriber<? super HotAreaDataRet> subscriber) {
        JsonRequest req = new JsonRequest("RunningHandler/getHotAreaWalkData");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The uuid is the only parameter; a null uuid is put into the map as is.
        map.put("uuid", uuid);
        req.setHashMap(map);

        PaopaoAPI.getInstance().get(req, HotAreaDataRet.class, new GetHotAreaWalkDataHandler(this, subscriber), 4);
    }
}
