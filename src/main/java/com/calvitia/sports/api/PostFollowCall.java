/*
 * Posts a PostFollowReq with a digital id and the isAdd flag, then relays the plain
 * BaseResponseInfo reply through PostFollowHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.PostFollowReq;

import rx.Observable;
import rx.Subscriber;

final class PostFollowCall implements Observable.OnSubscribe<BaseResponseInfo> {

    final String digitalId;
    final boolean isAdd;

    /**
     * Both values are fixed per call object, so each resubscription posts the same request again.
     */
    PostFollowCall(String digitalId, boolean isAdd) {
        this.digitalId = digitalId;
        this.isAdd = isAdd;
    }

    @Override
    public void call(Subscriber<? super BaseResponseInfo> subscriber) {
        PostFollowReq req = new PostFollowReq();
        req.setDigitalId(digitalId);
        req.setIsAdd(isAdd);

        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, new PostFollowHandler(this, subscriber), 2);
    }
}
