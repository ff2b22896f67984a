/*
 * Maps the outcome of a running-records request onto the subscriber. A success emits the cast
 * GetRunningRecordsRet and completes, and a failure emits one error built from the reply text.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunningRecordsRet;

import rx.Subscriber;

class GetRunningRecordsHandler extends PaopaoResponseHandler {

    final GetRunningRecordsCall owner;

    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    GetRunningRecordsHandler(GetRunningRecordsCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        // Emission precedes completion; reversing them would lose the records, since nothing may
        // be emitted after onCompleted.
        subscriber.onNext(((GetRunningRecordsRet) response));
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
