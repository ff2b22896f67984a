/*
 * Posts a GetSearchReq carrying the search text and paging values each time its Observable is
 * subscribed, and returns the GetSearchRet through GetSearchHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.GetSearchReq;
import com.calvitia.sports.api.response.GetSearchRet;

import rx.Observable;
import rx.Subscriber;

final class GetSearchCall implements Observable.OnSubscribe<GetSearchRet> {
    final String  searchText;
    /**
     * These are held as long, unlike the int paging fields of the other calls here, and are passed
     * to the request without conversion.
     */
    final long pageIndex;
    final long pageSize;
    final long lastId;

    GetSearchCall(String searchText, long pageIndex, long pageSize, long lastId) {
        this.searchText = searchText;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.lastId = lastId;
    }

    @Override
    public void call(Subscriber<? super GetSearchRet> subscriber) {
        GetSearchReq req = new GetSearchReq();
        req.setSearchText(searchText);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        req.setLastId(lastId);

        PaopaoAPI.getInstance().post(req, GetSearchRet.class, new GetSearchHandler(this, subscriber), 4);
    }
}
