/*
 * Posts a RankReq for the given user and page, stamped with the current year and month, and relays
 * the RanksRet reply through GetMonthRanksHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.RankReq;
import com.calvitia.sports.api.response.RanksRet;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;

final class GetMonthRanksCall implements Observable.OnSubscribe<RanksRet> {

    final long uid;

    final int pageIndex;

    GetMonthRanksCall(long uid, int pageIndex) {
        this.uid = uid;
        this.pageIndex = pageIndex;
    }

    @Override
    public void call(Subscriber<? super RanksRet> subscriber) {
        // The date is read when subscribed, not when the call is constructed.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and is sent as "3".
        int month = cal.get(Calendar.MONTH) + 1;

        RankReq req = new RankReq();

        req.setMonth(String.valueOf(month));
        req.setYear(String.valueOf(year));
        req.setUid(String.valueOf(uid));
        req.setPageIndex(String.valueOf(pageIndex));
        // The same uid also fills user_id.
        req.setUser_id(String.valueOf(uid));

        PaopaoAPI.getInstance().post(req, RanksRet.class, new GetMonthRanksHandler(this, subscriber), 3);

    }
}
