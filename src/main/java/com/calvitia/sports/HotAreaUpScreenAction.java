/*
 * RxJava action that posts each non-null hot-area up-screen request, with HotAreaUpScreenHandler
 * taking the reply; a null request is dropped.
 */
package com.calvitia.sports;

import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.ApiRequests;

import rx.functions.Action1;

final class HotAreaUpScreenAction implements Action1<HotAreaUpScreenReq> {
    @Override
    public void call(HotAreaUpScreenReq request) {
        if (request != null) {
            ApiRequests.postUpScreen(request, new HotAreaUpScreenHandler(this,
                    request));
        }
    }
}
