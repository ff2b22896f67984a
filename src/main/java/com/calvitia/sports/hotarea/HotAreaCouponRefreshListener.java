/*
 * Handles a button tap from the coupon list's header view by triggering a header refresh on the
 * activity's recycler view.
 */
package com.calvitia.sports.hotarea;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class HotAreaCouponRefreshListener implements XRecyclerView.a {

    final HotAreaCouponActivity activity;

    HotAreaCouponRefreshListener(HotAreaCouponActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }

}
