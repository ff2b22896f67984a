/*
 * Finishes a treasure upload subscription: a success emits the BaseResponseInfo and completes, and
 * a failure raises onError with the reply's toString, or an empty message for a null reply.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

import rx.Subscriber;

class UploadTreasureItemHandler extends PaopaoResponseHandler {

    final UploadTreasureItemCall owner;

    final Subscriber subscriber;

    UploadTreasureItemHandler(UploadTreasureItemCall owner, Subscriber subscriber) {
        super();
        this.owner = owner;
        this.subscriber = subscriber;

    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // The reply is emitted before onCompleted so the subscriber sees it, since nothing may
        // follow completion.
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
