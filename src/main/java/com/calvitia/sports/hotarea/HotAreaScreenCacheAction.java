/*
 * Stores each emitted boolean in the unused-tickets manager's screen cache, keyed by the current
 * user id and the activity's hot area id.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.manager.HotAreaUnusedTicketsManager;
import com.calvitia.sports.user.UserManager2;

import rx.functions.Action1;

class HotAreaScreenCacheAction implements Action1<Boolean> {

    final HotAreaCouponActivity activity;

    HotAreaScreenCacheAction(HotAreaCouponActivity activity) {
        this.activity = activity;
    }

    @Override public void call(Boolean screenNear) {
        HotAreaUnusedTicketsManager.getInstance().updateHotAreaScreenCache(
                UserManager2.getUserId(), activity.hotAreaId, screenNear);
    }

}
