/*
 * Requests a batch of running records with a GET. Its parameters are the last seen record id, a
 * type and a total count, all passed as strings, and GetRunningRecordsHandler relays the
 * GetRunningRecordsRet.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.GetRunningRecordsReq;
import com.calvitia.sports.api.response.GetRunningRecordsRet;

import rx.Observable;
import rx.Subscriber;

final class GetRunningRecordsCall implements Observable.OnSubscribe<GetRunningRecordsRet> {

    /**
     * No parsing or validation happens here; these values go to the request as given.
     */
    final String lastSId;
    final String type;
    final String totalRecordCount;

    GetRunningRecordsCall(String lastSId, String type, String totalRecordCount) {
        this.lastSId = lastSId;
        this.type = type;
        this.totalRecordCount = totalRecordCount;
    }

    @Override
    public void call(Subscriber<? super GetRunningRecordsRet> subscriber) {
        GetRunningRecordsReq req = new GetRunningRecordsReq();
        req.setLastSId(lastSId);
        req.setType(type);
        req.setTotalRecordCount(totalRecordCount);

        PaopaoAPI.getInstance().get(req, GetRunningRecordsRet.class, new GetRunningRecordsHandler(this, subscriber), 2);
    }
}
