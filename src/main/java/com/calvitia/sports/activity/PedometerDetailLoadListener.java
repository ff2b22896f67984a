/*
 * Load callback for the detail list. Pull-to-refresh and load-more both call the same loadRecords,
 * so both gestures reload identically.
 */
package com.calvitia.sports.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

// 数据加载回调
class PedometerDetailLoadListener implements XRecyclerView.b {
    final PedometerDetailActivity activity;

    PedometerDetailLoadListener(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        activity.loadRecords();
    }

    @Override
    public void onLoadMore() {
        // 上拉加载更多
        activity.loadRecords();
    }
}
