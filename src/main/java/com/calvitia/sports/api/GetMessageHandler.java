/*
 * Turns the server's answer to a message request into Rx events: one GetMessageRet followed by
 * completion, or a single error.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMessageRet;

import rx.Subscriber;

class GetMessageHandler extends PaopaoResponseHandler {

    final GetMessageCall owner;

    /**
     * The subscriber is kept raw, with warnings suppressed, so onNext accepts the cast reply
     * without a generic check against the subscriber's type.
     */
    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    GetMessageHandler(GetMessageCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        subscriber.onNext(((GetMessageRet) response));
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
