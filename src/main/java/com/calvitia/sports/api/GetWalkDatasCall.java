/*
 * Requests a page of walk data with a GET that sends the last time, page index and page size as
 * strings, and delivers GetWalkDatasRet through GetWalkDatasHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.GetWalkDatasReq;
import com.calvitia.sports.api.response.GetWalkDatasRet;

import rx.Observable;
import rx.Subscriber;

final class GetWalkDatasCall implements Observable.OnSubscribe<GetWalkDatasRet> {

    final long lastTime;
    final int pageIndex;
    final int pageSize;

    GetWalkDatasCall(long lastTime, int pageIndex, int pageSize) {
        this.lastTime = lastTime;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void call(Subscriber<? super GetWalkDatasRet> subscriber) {
        GetWalkDatasReq req = new GetWalkDatasReq();
        // String concatenation turns the numbers into decimal text; for example, pageIndex 2
        // becomes "2" and a lastTime of 0 becomes "0".
        req.setLastTime(""+lastTime);
        req.setPageIndex(pageIndex+"");
        req.setPageSize(pageSize+"");

        PaopaoAPI.getInstance().get(req, GetWalkDatasRet.class, new GetWalkDatasHandler(this, subscriber), 4);
    }
}
