/*
 * Ends a walk-data subscription with one outcome: either the reply cast to GetWalkDatasRet
 * followed by completion, or an error whose message is the reply's toString.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetWalkDatasRet;

import rx.Subscriber;

class GetWalkDatasHandler extends PaopaoResponseHandler {

    final GetWalkDatasCall owner;

    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    GetWalkDatasHandler(GetWalkDatasCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        subscriber.onNext(((GetWalkDatasRet) response));
        subscriber.onCompleted();

    }

    @Override
    public void onError(BaseResponseInfo response) {
        // Null replies are handled here and produce an empty message; onSuccess has no such check,
        // so a null reply is cast and passed to onNext as null.
        subscriber.onError(new Throwable(response != null ? response.toString() : ""));
    }

    @Override
    public void onFinish() {

    }
}
