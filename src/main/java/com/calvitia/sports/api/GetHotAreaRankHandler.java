/*
 * Relays the hot-area ranking reply to the subscriber as a GetHotAreaOrderRet, or turns a failed
 * reply into onError.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetHotAreaOrderRet;

import rx.Subscriber;

class GetHotAreaRankHandler extends PaopaoResponseHandler {

    final GetHotAreaRankCall owner;

    final Subscriber subscriber;

    GetHotAreaRankHandler(GetHotAreaRankCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // The cast relies on the call having asked for GetHotAreaOrderRet.class; any other
        // BaseResponseInfo subtype would throw ClassCastException here.
        subscriber.onNext(((GetHotAreaOrderRet) response));
        subscriber.onCompleted();

    }

    @Override
    public void onError(BaseResponseInfo response) {
        subscriber.onError(new Throwable(response != null ? response.toString() : ""));
    }

    @Override
    public void onFinish() {

    }
}
