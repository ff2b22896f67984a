/*
 * Syncs the cached unused hot-area tickets for the current user with the server reply, then asks
 * the home fragment to refresh its ticket hint. An empty or missing reply deletes the user's
 * cached tickets; otherwise each listed hot area's screen cache entry is updated with true.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetHotAreaUnusedTicketsRet;
import com.calvitia.sports.manager.HotAreaUnusedTicketsManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;

class UnusedTicketsHandler extends PaopaoResponseHandler {
    final HomeFragment fragment;

    UnusedTicketsHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        GetHotAreaUnusedTicketsRet ret = (GetHotAreaUnusedTicketsRet) info;
        if (ret == null || ret.getResponse() == null || ret.getResponse().size() <= 0) {
            HotAreaUnusedTicketsManager.getInstance().deleteUnusedTicketsWithHotArea(UserManager2.getUserId());
        } else {
            for (GetHotAreaUnusedTicketsRet.UnusedTicketsHotArea hotArea : ret.getResponse()) {
                HotAreaUnusedTicketsManager.getInstance().updateHotAreaScreenCache(UserManager2.getUserId(), hotArea.hot_area_id, true);
            }
        }
        // Runs after either branch and stores today's value as the fetch day; onError skips it, so
        // a failed call leaves the earlier day recorded.
        PrefUtils.setSharedlongData(App.Instance(), "pref_hotarea_unused_tickets_http", TimeUtils.getToday());
    }

    @Override
    public void onError(BaseResponseInfo info) {
    }

    @Override
    public void onFinish() {
        // The hint refresh runs from onFinish, so it does not depend on onSuccess having run.
        this.fragment.refreshTicketHint();
    }
}
