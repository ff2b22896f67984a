/*
 * Routes XRecyclerView refresh and load-more to CompetitionOrientActivity.loadActivities.
 */
package com.calvitia.sports.competition;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RefreshListener implements XRecyclerView.LoadingListener {
    final CompetitionOrientActivity activity;

    RefreshListener(CompetitionOrientActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh() {
        // Offset 0 marks a first load; load-more keeps the offset stored from the last response.
        activity.offset = 0;
        activity.loadActivities();
    }

    @Override
    public void onLoadMore() {
        activity.loadActivities();
    }
}
