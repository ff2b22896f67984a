/*
 * Passes a weekly ranking reply to the subscriber as WeekRanksRet and then completes, or signals
 * onError with the reply's text, which is empty when the reply is null.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.WeekRanksRet;

import rx.Subscriber;

class GetWeekRanksHandler extends PaopaoResponseHandler {

    final GetWeekRanksCall owner;

    final Subscriber subscriber;

    GetWeekRanksHandler(GetWeekRanksCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // A mismatched reply type throws ClassCastException here rather than reaching onError.
        subscriber.onNext(((WeekRanksRet) response));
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
