/*
 * Connects the XRecyclerView's pull-to-refresh and load-more gestures to the activity; both
 * gestures run the same loadCoupons call.
 */
package com.calvitia.sports.hotarea;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class CouponRefreshListener implements XRecyclerView.LoadingListener {
    final HotAreaCouponActivity activity;

    CouponRefreshListener(HotAreaCouponActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.loadCoupons();
    }

    @Override
    public void onLoadMore() {
        activity.loadCoupons();
    }
}
