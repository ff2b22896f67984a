/*
 * Handles the server reply for one page of moments on SpecialMomentListActivity. A page with data
 * is passed to the activity and moves its paging cursor forward. An empty first page or a failed
 * request shows the empty state. Every finished request stops the list's loading indicators.
 */
package com.calvitia.sports.moment;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MomentListRet;

class MomentListResponseHandler extends PaopaoResponseHandler {

    final SpecialMomentListActivity activity;

    MomentListResponseHandler(SpecialMomentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        MomentListRet momentListRet = (MomentListRet) response;
        if (momentListRet != null) {
            if (momentListRet.getResponse().getDatas().size() > 0) {
                activity.showMoments(momentListRet.getResponse().getDatas());
                // Keeps the last sid and time of this page on the activity as the cursor for its
                // next request.
                activity.setCursor(momentListRet.getResponse().getLastSid(), momentListRet.getResponse().getLastTime());
            } else {
                /**
                 * 如果是第一次加载，且没有数据，显示空状态。
                 */
                if (activity.page == 0) {
                    activity.showEmptyState(false);
                }
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo errorResponse) {
        /**
         * 如果加载失败了，显示空状态页面。
         */
        activity.showEmptyState(true);
    }

    @Override
    public void onFinish() {
        // Stops both the refresh indicator and the load-more indicator, whichever one this request
        // came from.
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
