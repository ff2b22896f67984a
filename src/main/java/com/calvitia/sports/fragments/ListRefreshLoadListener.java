/*
 * Maps the list's refresh and load-more gestures onto the fragment's page counter, then requests
 * that page of the hot-area ranking.
 */
package com.calvitia.sports.fragments;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ListRefreshLoadListener implements XRecyclerView.LoadingListener {
    final HotAreaAchievementFragment fragment;

    ListRefreshLoadListener(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void onRefresh() {
        // Refresh resets page, so the first page is requested.
        fragment.page = 0;
        fragment.requestHotAreaOrder();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request: after a refresh at 0, two load-more calls request
        // page 2.
        fragment.page++;
        fragment.requestHotAreaOrder();
    }
}
