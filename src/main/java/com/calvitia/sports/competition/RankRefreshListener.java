/*
 * Pages the ranking by size: refresh resets pageSize to 15 and load-more grows it by 15, so the
 * size goes 15, 30, 45. pageSize is always set before loadData is called.
 */
package com.calvitia.sports.competition;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RankRefreshListener implements XRecyclerView.LoadingListener {
    final CompetitionRankActivity activity;

    RankRefreshListener(CompetitionRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageSize = 15;
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
        activity.pageSize += 15;
        activity.loadData();
    }
}
