/*
 * Relays the reply to a hot-area user info update: a success emits the BaseResponseInfo once and
 * completes, and a failure calls onError with the reply's text.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

import rx.Subscriber;

class SetHotAreaUserInfoHandler extends PaopaoResponseHandler {

    final SetHotAreaUserInfoCall owner;

    final Subscriber subscriber;

    SetHotAreaUserInfoHandler(SetHotAreaUserInfoCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        subscriber.onNext(response);
        subscriber.onCompleted();

    }

    @Override
    public void onError(BaseResponseInfo response) {
        // The Throwable carries only text; the reply object itself is not passed on.
        subscriber.onError(new Throwable(response != null ? response.toString() : ""));
    }

    @Override
    public void onFinish() {

    }
}
