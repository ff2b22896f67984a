/*
 * Posts a GetMessageReq built from the message type and paging values whenever its Observable is
 * subscribed, and lets GetMessageHandler emit the GetMessageRet reply.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.GetMessageReq;
import com.calvitia.sports.api.response.GetMessageRet;

import rx.Observable;
import rx.Subscriber;

final class GetMessageCall implements Observable.OnSubscribe<GetMessageRet> {

    /**
     * These values are set at construction and reused unchanged, so resubscribing repeats the same
     * page request; the next page needs a new call object.
     */
    final int messageType;
    final long lastId;
    final int pageIndex;
    final int pageSize;

    GetMessageCall(int messageType, long lastId, int pageIndex, int pageSize) {
        this.messageType = messageType;
        this.lastId = lastId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void call(Subscriber<? super GetMessageRet> subscriber) {
        GetMessageReq req = new GetMessageReq();
        req.setMessageType(messageType);
        req.setLastId(lastId);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);

        PaopaoAPI.getInstance().post(req, GetMessageRet.class, new GetMessageHandler(this, subscriber), 2);

    }
}
