/*
 * Drives paging for the recommended-article list. A pull-to-refresh resets the fragment's cursor
 * before loading, while load-more advances the page counter and loads again.
 */
package com.calvitia.sports.fragments;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RecommendArticleRefreshListener implements XRecyclerView.LoadingListener {

    final RecommendArticleFragment fragment;

    /**
     * 构造函数
     */
    RecommendArticleRefreshListener(RecommendArticleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // resetCursor runs before loadData so the reload does not use the sid/time recorded from
        // the previous response.
        this.fragment.resetCursor();
        this.fragment.loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        this.fragment.page++;
        this.fragment.loadData();
    }
}
