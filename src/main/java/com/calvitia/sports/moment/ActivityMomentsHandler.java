/*
 * Receives the result of a user's moment-list request and writes it back into MyMomentsActivity's
 * rows, cursor and empty view. onSuccess shows data, onError offers a retry when nothing is on
 * screen, and onFinish stops the pull indicators.
 */
package com.calvitia.sports.moment;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MomentListRet;

class ActivityMomentsHandler extends PaopaoResponseHandler {
    final MyMomentsActivity activity;

    ActivityMomentsHandler(MyMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo ret) {
        MomentListRet momentListRet = (MomentListRet) ret;
        if (momentListRet != null) {
            // Rows are shown and the cursor is advanced only when the page holds data. An empty
            // first page shows the no-moments text, and an empty later page leaves the screen
            // unchanged.
            if (momentListRet.getResponse().getDatas().size() > 0) {
                activity.showMoments(momentListRet.getResponse().getDatas());
                activity.setLastSid(momentListRet.getResponse().getLastSid());
            } else if (activity.page == 0) {
                activity.recyclerView.showEmptyView("还没有动态哟~", false, null);
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo ret) {
        // 加载不到动态列表的时候显示
        if (activity.moments.isEmpty()) {
            activity.moments.clear();
            // An error shows a retry that triggers a header refresh.
            activity.recyclerView.showEmptyView("", true, new ActivityRetryListener(this));
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended because one handler serves refresh and load-more alike.
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }
}
