/*
 * Applies a ranking reply to CompetitionRankActivity. It stores the result and shows its member
 * list, then chooses between the empty view and enabling load-more. An error shows the empty view
 * with true, and both indicators are stopped after either outcome.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivitySortTeamRet;

class RankResponseHandler extends PaopaoResponseHandler {
    final CompetitionRankActivity activity;

    RankResponseHandler(CompetitionRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        activity.rankData = (GetLocationActivitySortTeamRet) response;
        activity.showRanking(activity.rankData.getResponse().getMemberList());

        if(activity.rankData.getResponse().getMemberList() == null ||
                activity.rankData.getResponse().getMemberList().size() <= 0){
            // An empty list shows the empty view only while pageSize is still 15. An empty result
            // after load-more, for example at pageSize 30, does not switch to the empty view.
            if(activity.pageSize <= 15){
                activity.showEmpty(false);
            }
        } else if(activity.rankData.getResponse().getMemberList().size() >= 15) {
            activity.recyclerView.setLoadingMoreEnabled(true);
        }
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
