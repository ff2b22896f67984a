/*
 * Posts a name and head image URL for one hot area to the RunningHandler/setHotAreaUserInfo path
 * when subscribed, and relays the plain BaseResponseInfo reply through SetHotAreaUserInfoHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.JsonRequest;
import com.calvitia.sports.api.base.PaopaoAPI;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

final class SetHotAreaUserInfoCall implements Observable.OnSubscribe<BaseResponseInfo> {

    final long areaId;
    final String name;
    final String headUrl;

    SetHotAreaUserInfoCall(long areaId, String name, String headUrl) {
        this.areaId = areaId;
        this.name = name;
        this.headUrl = headUrl;
    }

    @Override
    public void call(Subscriber<? super BaseResponseInfo> subscriber) {
        JsonRequest req = new JsonRequest("RunningHandler/setHotAreaUserInfo");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // areaId is boxed to Long, while name and headUrl are put as they are, so null strings
        // stay in the map as null values.
        map.put("areaId", areaId);
        map.put("name", name);
        map.put("headUrl", headUrl);
        req.setHashMap(map);

        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, new SetHotAreaUserInfoHandler(this, subscriber), 4);
    }
}
