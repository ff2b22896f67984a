/*
 * Feeds the result of a MomentsFragment request back into the fragment. Data goes to showMoments
 * and the cursor to setLastIds, an error with no rows on screen shows a retry view, and the finish
 * callback stops both the refresh and load-more indicators.
 */
package com.calvitia.sports.moment;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MomentListRet;

class MomentsListHandler extends PaopaoResponseHandler {
    final MomentsFragment fragment;

    MomentsListHandler(MomentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo ret) {
        MomentListRet momentListRet = (MomentListRet) ret;

        if (momentListRet != null) {
            // An empty list is still passed on, so an empty first page replaces the rows with
            // nothing and shows no empty message.
            fragment.showMoments(((MomentListRet) ret).getResponse().getDatas());
            fragment.setLastIds(momentListRet.getResponse().getLastSid(), momentListRet.getResponse().getLastTime());
        }
    }

    @Override
    public void onError(BaseResponseInfo ret) {
        // 加载不到动态列表的时候显示
        if (fragment.moments.isEmpty()) {
            fragment.moments.clear();
            fragment.recyclerView.showEmptyView("", true, new FragmentRetryListener(this));
        }

    }

    @Override
    public void onFinish() {
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
    }
}
