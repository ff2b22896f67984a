/*
 * Applies a reply for recent activities to CompetitionRecentActivity. It sets the list, chooses
 * the empty view or enables load-more, and then stores lastTime as the next cursor. Errors show
 * the empty view with true, and both indicators are stopped at the end.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLastLocationActivityListRet;

class RecentResponseHandler extends PaopaoResponseHandler {
    final CompetitionRecentActivity activity;

    RecentResponseHandler(CompetitionRecentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        GetLastLocationActivityListRet ret = (GetLastLocationActivityListRet) response;

        activity.setData(ret.getResponse().getLastActivityVec());

        if (ret.getResponse().getLastActivityVec() == null ||
                ret.getResponse().getLastActivityVec().size() <= 0) {
            // lastId is still the cursor this request used, because it is overwritten only below,
            // so 0 means a first-page load; only then does an empty result show the empty view.
            if(activity.lastId <= 0) {
                activity.showEmpty(false);
            }
        } else if(ret.getResponse().getLastActivityVec().size() >= 15) {
            activity.recyclerView.setLoadingMoreEnabled(true);
        }

        activity.lastId = ret.getResponse().getLastTime();
    }

    @Override
    public void onError(BaseResponseInfo response) {
        activity.showEmpty(true);
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
