/*
 * Posts a WeekRankReq for one user and page when subscribed, and relays the WeekRanksRet through
 * GetWeekRanksHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.WeekRankReq;
import com.calvitia.sports.api.response.WeekRanksRet;

import rx.Observable;
import rx.Subscriber;

final class GetWeekRanksCall implements Observable.OnSubscribe<WeekRanksRet> {

    final long uid;
    final int page;

    GetWeekRanksCall(long uid, int page) {
        this.uid = uid;
        this.page = page;
    }

    @Override
    public void call(Subscriber<? super WeekRanksRet> subscriber) {
        WeekRankReq req = new WeekRankReq();
        // The uid goes out as a string while the page stays an int.
        req.setUid(String.valueOf(uid));
        req.setPage(page);

        PaopaoAPI.getInstance().post(req, WeekRanksRet.class, new GetWeekRanksHandler(this, subscriber), 3);
    }
}
