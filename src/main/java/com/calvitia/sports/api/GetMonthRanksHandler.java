/*
 * Hands a monthly ranking reply to its subscriber as RanksRet and completes, or reports a failed
 * reply through onError with the reply's text.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.RanksRet;

import rx.Subscriber;

class GetMonthRanksHandler extends PaopaoResponseHandler {

    final GetMonthRanksCall owner;

    final Subscriber subscriber;

    GetMonthRanksHandler(GetMonthRanksCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // A reply that is not a RanksRet throws ClassCastException here instead of reaching the
        // subscriber.
        subscriber.onNext(((RanksRet) response));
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
