/*
 * Pull-to-refresh on the detail task list reloads the whole activity detail, while load-more does
 * nothing, so refresh is the only reload path.
 */
package com.calvitia.sports.competition;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class DetailRefreshListener implements XRecyclerView.LoadingListener {
    final CompetitionOrientDetailActivity activity;

    DetailRefreshListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadActivityDetail();
    }

    @Override
    public void onLoadMore() {

    }
}
