/*
 * Pages recent activities by cursor: refresh resets lastId to 0 before loading, while load-more
 * keeps the lastId left by the previous response.
 */
package com.calvitia.sports.competition;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RecentRefreshListener implements XRecyclerView.LoadingListener {
    final CompetitionRecentActivity activity;

    RecentRefreshListener(CompetitionRecentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.lastId = 0;
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
        activity.loadData();
    }
}
