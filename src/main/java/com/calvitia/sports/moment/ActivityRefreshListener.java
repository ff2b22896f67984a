/*
 * Turns the list's pull gestures into paged requests on MyMomentsActivity. A refresh resets the
 * cursor and page to 0, and a load-more asks for the next page with the current cursor.
 */
package com.calvitia.sports.moment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ActivityRefreshListener implements XRecyclerView.LoadingListener {

    final MyMomentsActivity activity;

    ActivityRefreshListener(MyMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.lastSid = 0;
        activity.page = 0;
        activity.loadMoments();
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadMoments();
    }
}
