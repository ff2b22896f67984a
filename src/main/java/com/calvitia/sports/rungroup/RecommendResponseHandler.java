/*
 * Fills the find screen with recommended teams. On success the response vector is stored in
 * runGroups and setupList rebuilds the list. An error shows the no-network text, and onFinish
 * stops the swipe-refresh indicator.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRecommendRunTeamRet;

class RecommendResponseHandler extends PaopaoResponseHandler {
    final RunGroupFindActivity activity;

    RecommendResponseHandler(final RunGroupFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        GetRecommendRunTeamRet ret = (GetRecommendRunTeamRet)info;
        activity.runGroups = ret.getResponse().getRecommendRunTeamVec();
        activity.setupList();
    }

    @Override
    public void onError(BaseResponseInfo info) {
        App.Instance().showToast(activity.getResources().getString(R.string.tips_no_network));
    }

    @Override
    public void onFinish() {
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
