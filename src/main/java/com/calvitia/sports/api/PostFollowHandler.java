/*
 * Emits the follow reply as a plain BaseResponseInfo with no cast, then completes; a failed reply
 * becomes a single onError carrying its text or an empty message.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

import rx.Subscriber;

class PostFollowHandler extends PaopaoResponseHandler {

    final PostFollowCall owner;

    @SuppressWarnings("rawtypes")
    final Subscriber subscriber;

    @SuppressWarnings("rawtypes")
    PostFollowHandler(PostFollowCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponseInfo response) {
        // No cast is needed because the call requests BaseResponseInfo itself; the call is
        // unchecked only because the subscriber is raw.
        subscriber.onNext(response);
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
