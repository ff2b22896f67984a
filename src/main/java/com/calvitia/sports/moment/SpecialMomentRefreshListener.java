/*
 * Drives paging for the list. A pull-to-refresh resets the cursor and page to zero before
 * reloading, and a load-more advances the page and reloads with the stored cursor.
 */
package com.calvitia.sports.moment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class SpecialMomentRefreshListener implements XRecyclerView.b {

    final SpecialMomentListActivity activity;

    SpecialMomentRefreshListener(SpecialMomentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.lastSid = 0L;
        // Page 0 also tells MomentListResponseHandler to show the empty state if nothing comes
        // back.
        activity.page = 0;
        activity.lastTime = 0L;
        activity.loadMoments();
    }

    @Override
    public void onLoadMore() {
        activity.page = activity.page + 1;
        activity.loadMoments();
    }
}
