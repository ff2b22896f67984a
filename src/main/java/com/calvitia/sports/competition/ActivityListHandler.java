/*
 * Handles the reply to a request for the user's own location activities. It hands the list to
 * CompetitionOrientActivity.updateActivities, turns load-more on or shows the empty state, and
 * stores the paging value in activity.offset. onFinish ends both the refresh and the load-more
 * indicators, whatever the outcome.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyLocationActivityListRet;
import com.calvitia.sports.utils.ErrorMessages;

class ActivityListHandler extends PaopaoResponseHandler {
    final CompetitionOrientActivity activity;

    ActivityListHandler(CompetitionOrientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // Only code 0 counts as success; any other code shows the mapped error toast and leaves
        // offset unchanged.
        if (response.getCode() == 0) {
            GetMyLocationActivityListRet ret = (GetMyLocationActivityListRet) response;
            activity.updateActivities(ret.getResponse().getMyActivityVec());

            if (ret.getResponse().getMyActivityVec() != null && ret.getResponse().getMyActivityVec().size() > 0) {
                // A page of 15 or more entries turns load-more on; a smaller page that is not
                // empty leaves the setting as it was.
                if (ret.getResponse().getMyActivityVec().size() >= 15) {
                    activity.recyclerView.setLoadingMoreEnabled(true);
                }
            } else if (activity.offset <= 0) {
                activity.showEmptyState(false);
            }

            // The response's last time replaces offset even when the list is empty.
            activity.offset = ret.getResponse().getLastTime();
        } else {
            // 失败
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
        }


    }

    @Override
    public void onError(BaseResponseInfo info) {
        // A failed request passes true to showEmptyState, while an empty success passes false.
        activity.showEmptyState(true);
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
