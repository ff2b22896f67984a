/*
 * Pagination driver for the moments list. Refresh resets both the page index and the lastDateTime
 * cursor to 0 before loading. Load-more advances the page index by one and keeps the cursor.
 */
package com.calvitia.sports.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class PersonalRefreshListener implements XRecyclerView.LoadingListener {
    final PersonalCenterActivity activity;

    PersonalRefreshListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageStart = 0;
        activity.lastDateTime = 0;
        activity.loadMoments();
    }

    @Override
    public void onLoadMore() {
        activity.pageStart += 1;
        activity.loadMoments();
    }
}
