/*
 * Handles one page of the news feed for CompetitionNewsActivity and updates that activity
 * directly. Items go to showNews, and the paging offset moves to the server's lastTime. The list's
 * refresh and load-more spinners are stopped in onFinish whatever the outcome.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityNewsRet;

class NewsPageResponseHandler extends PaopaoResponseHandler {

    final CompetitionNewsActivity activity;

    NewsPageResponseHandler(CompetitionNewsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {

        GetLocationActivityNewsRet ret = (GetLocationActivityNewsRet) responseInfo;
        activity.showNews(ret.getResponse().getNewsVec());

        // Load-more is switched on only once the activity holds at least 15 items. An empty page
        // on the first load (offset 0 or less) shows the empty view instead.
        if(ret.getResponse().getNewsVec() != null && ret.getResponse().getNewsVec().size() > 0){
            if(activity.newsList.size() >= 15) {
                activity.recyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            if (activity.offset <= 0) {
                activity.showEmptyView(false);
            }
        }
        // Stored even for an empty page, so the next loadNews continues from the server's
        // lastTime.
        activity.offset = ret.getResponse().getLastTime();
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        activity.showEmptyView(true);
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
