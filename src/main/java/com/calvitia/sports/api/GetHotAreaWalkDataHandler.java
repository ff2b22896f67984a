/*
 * Completes a walk-data subscription. A success casts the reply to HotAreaDataRet, emits it once
 * and completes, and a failure reaches onError.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.entity.HotAreaDataRet;

import rx.Subscriber;

class GetHotAreaWalkDataHandler extends PaopaoResponseHandler {

    final GetHotAreaWalkDataCall owner;

    final Subscriber subscriber;

    GetHotAreaWalkDataHandler(GetHotAreaWalkDataCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        subscriber.onNext(((HotAreaDataRet) response));
        subscriber.onCompleted();

    }

    @Override
    public void onError(BaseResponseInfo response) {
        // The error message is the reply's toString, or empty when no reply object was given; on
        // this path the subscriber never sees onCompleted.
        subscriber.onError(new Throwable(response != null ? response.toString() : ""));
    }

    @Override
    public void onFinish() {

    }
}
