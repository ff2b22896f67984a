package com.calvitia.sports;

import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.ApiRequests;

import rx.c.c;

final class HotAreaUpScreenAction implements c<HotAreaUpScreenReq> {
    @Override
    public void call(HotAreaUpScreenReq request) {
        // A null request means no screen passed the distance and location checks. Nothing is
        // posted in that case.
        if (request != null) {
            ApiRequests.postUpScreen(request, new HotAreaUpScreenHandler(this,
                    request));
        }
    }
}
