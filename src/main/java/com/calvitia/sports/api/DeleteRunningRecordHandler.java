/*
 * Bridges a PaopaoAPI reply to an RxJava subscriber. A success emits the reply once and completes,
 * and a failure turns the reply into a Throwable for onError.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

import rx.Subscriber;

class DeleteRunningRecordHandler extends PaopaoResponseHandler {

    final DeleteRunningRecordCall owner;

    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    DeleteRunningRecordHandler(DeleteRunningRecordCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        // onNext must come before onCompleted, because the Rx contract allows no events after
        // completion.
        subscriber.onNext(response);
        subscriber.onCompleted();

    }

    @Override
    public void onError(BaseResponseInfo response) {
        // A null reply yields a Throwable with an empty message.
        subscriber.onError(new Throwable(response != null ? response.toString() : ""));
    }

    @Override
    public void onFinish() {

    }
}
