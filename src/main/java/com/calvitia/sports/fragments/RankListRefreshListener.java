/*
 * Loads rank pages for the fragment's user, and a refresh restarts at page 0.
 */
package com.calvitia.sports.fragments;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RankListRefreshListener implements XRecyclerView.LoadingListener {
    final RankFragment fragment;

    RankListRefreshListener(RankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.pageCount = 0;
        this.fragment.loadRanks(this.fragment.userId, this.fragment.pageCount);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this leaves pageCount unchanged, so a repeat call with nothing else
        // moving pageCount requests the same page again.
        this.fragment.loadRanks(this.fragment.userId, this.fragment.pageCount);
    }
}
