/*
 * Pull-to-refresh clears the cursor so that loadActivities fetches from the start. Load-more keeps
 * the cursor set by the list handler and fetches the next page.
 */
package com.calvitia.sports.rungroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RunGroupActiveListRefreshListener implements XRecyclerView.LoadingListener {

    final RunGroupActiveListActivity activity;

    RunGroupActiveListRefreshListener(RunGroupActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.cursor = "";
        activity.loadActivities();
    }

    @Override
    public void onLoadMore() {
        activity.loadActivities();
    }
}
