/*
 * Applies a recommended-article list response to RecommendArticleFragment. The data is handed to
 * updateList, the header view and load-more state are adjusted by how many items came back, and
 * the paging cursor is saved from the response. onFinish stops the refresh and load-more
 * indicators after either outcome.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MomentListRet;

class RecommendArticleResponseHandler extends PaopaoResponseHandler {

    final RecommendArticleFragment fragment;

    /**
     * 构造函数
     */
    RecommendArticleResponseHandler(RecommendArticleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires the request to have produced a MomentListRet, and getResponse() is read
     * without a null check on every path below, including the final setCursor call.
     */
    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {

        // 解析
        MomentListRet momentListRet = (MomentListRet) baseInfo;

        //update dataset
        this.fragment.updateList(momentListRet);

        // A non-empty page removes any header view and enables load-more only when at least 15
        // items came back: 15 items enable it, while 14 leave the current setting unchanged. An
        // empty or null list shows the empty state only when page is 0 or less, so an empty later
        // page keeps the rows already shown.
        if (momentListRet.getResponse().getDatas() != null
                && momentListRet.getResponse().getDatas().size() > 0) {
            //如果有HeaderView，需要删除掉
            if (this.fragment.recyclerView.isHadHeaderView()) {
                this.fragment.recyclerView.removeHeaderView();
            }

            // 控制是否显示加载更多
            if (momentListRet.getResponse().getDatas().size() >= 15) {
                this.fragment.recyclerView.setLoadingMoreEnabled(true);
            }

        } else {

            // 如果是加载第一页的时候，才显示空状态
            if (this.fragment.page <= 0) {
                // 显示空状态
                this.fragment.showEmptyState(false);
            }

        }

        //记录 sid/time
        this.fragment.setCursor(momentListRet.getResponse().getLastSid(), momentListRet.getResponse().getLastTime());
    }

    /**
     * showEmptyState(true) is the error variant; the empty-first-page case in onSuccess passes
     * false.
     */
    @Override
    public void onError(BaseResponseInfo baseInfo) {
        this.fragment.showEmptyState(true);
    }

    @Override
    public void onFinish() {

        // 刷新操作停止
        this.fragment.recyclerView.refreshComplete();
        this.fragment.recyclerView.loadMoreComplete();
    }
}
