/*
 * Handles the refresh button shown in the recommended-article list header by triggering
 * headerViewRefresh on the fragment's XRecyclerView, whichever button instance is passed in.
 */
package com.calvitia.sports.fragments;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RecommendHeaderRefreshListener implements XRecyclerView.a {
    final RecommendArticleFragment fragment;

    /**
     * 构造函数
     */
    RecommendHeaderRefreshListener(RecommendArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Button refreshButton) {
        //刷新内容
        this.fragment.recyclerView.headerViewRefresh();
    }
}
