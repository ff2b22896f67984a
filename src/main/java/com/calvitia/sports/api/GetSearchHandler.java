/*
 * Forwards a search reply to the subscriber as GetSearchRet followed by completion; a failed reply
 * becomes onError carrying its text.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetSearchRet;

import rx.Subscriber;

class GetSearchHandler extends PaopaoResponseHandler {

    final GetSearchCall owner;

    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    GetSearchHandler(GetSearchCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        // This relies on the call requesting GetSearchRet.class; another reply type would throw
        // ClassCastException inside the handler instead of reaching onError.
        subscriber.onNext(((GetSearchRet) response));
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
