/*
 * Fetches the stored path of one run with a GET carrying the run's id and the current user's id,
 * and delivers the GetRunningPathRet through GetRunningPathHandler.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.request.GetRunningPathReq;
import com.calvitia.sports.api.response.GetRunningPathRet;
import com.calvitia.sports.user.UserManager2;

import rx.Observable;
import rx.Subscriber;

final class GetRunningPathCall implements Observable.OnSubscribe<GetRunningPathRet> {

    final String runningSId;

    GetRunningPathCall(String runningSId) {
        this.runningSId = runningSId;
    }

    @Override
    public void call(Subscriber<? super GetRunningPathRet> subscriber) {
        GetRunningPathReq req = new GetRunningPathReq();
        req.setRunningSId(runningSId);
        // The user id is looked up at each subscription, so it reflects UserManager2's value at
        // that moment, not at construction.
        req.setUid(String.valueOf(UserManager2.getUserId()));

        PaopaoAPI.getInstance().get(req, GetRunningPathRet.class, new GetRunningPathHandler(this, subscriber), 2);
    }
}
