/*
 * Completes a running-path subscription with one GetRunningPathRet, or fails it with a Throwable
 * whose message is the reply's toString, or empty when the reply is null.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunningPathRet;

import rx.Subscriber;

class GetRunningPathHandler extends PaopaoResponseHandler {

    final GetRunningPathCall owner;

    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    GetRunningPathHandler(GetRunningPathCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    /**
     * Marked unchecked because the raw subscriber's onNext takes any object; the explicit cast is
     * the only type check made.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        subscriber.onNext(((GetRunningPathRet) response));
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
