/*
 * Swipe-to-refresh handler for the run-group ranking list. It rewinds paging to page 0, clears
 * noMoreData so the scroll listener may page again, and asks the fragment to load rankings.
 */
package com.calvitia.sports.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class RunGroupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    //当下拉刷新的时候，加载 page=0
    final RunGroupAchievementFragement fragment;

    /**
     * 构造函数
     */
    RunGroupRefreshListener(RunGroupAchievementFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.noMoreData = false;
        fragment.loadRanking();
    }
}
