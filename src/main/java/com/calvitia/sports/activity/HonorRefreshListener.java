/*
 * Pull-to-refresh reloads the medal list through requestHonorData. Load-more does nothing, so the
 * whole list comes from that one request.
 */
package com.calvitia.sports.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class HonorRefreshListener implements XRecyclerView.LoadingListener {
    final HonorActivity activity;

    HonorRefreshListener(HonorActivity activity) { this.activity = activity; }

    @Override
    public void onRefresh() {
        activity.requestHonorData();
    }

    @Override
    public void onLoadMore() {
    }
}
