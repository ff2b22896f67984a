/*
 * Issues one request per subscription: it sends an UpdateRunningDataReq with isDel set to "1" for
 * the given record id, and DeleteRunningRecordHandler relays the server reply to the subscriber.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.UpdateRunningDataReq;

import rx.Observable;
import rx.Subscriber;

final class DeleteRunningRecordCall implements Observable.OnSubscribe<BaseResponseInfo> {

    final String recordId;

    DeleteRunningRecordCall(String recordId) {
        // The id is captured once, so every subscription to the same Observable sends the same id.
        this.recordId = recordId;
    }


    @Override
    public void call(Subscriber<? super BaseResponseInfo> subscriber) {
        UpdateRunningDataReq req = new UpdateRunningDataReq();
        req.setIsDel("1");
        req.setId(recordId);

        PaopaoAPI.getInstance().post(req, BaseResponseInfo.class, new DeleteRunningRecordHandler(this, subscriber), 2);
    }
}
