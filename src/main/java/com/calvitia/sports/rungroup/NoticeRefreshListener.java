/*
 * Reloads the notice list through loadNotices whenever the swipe layout reports a pull-to-refresh
 * gesture.
 */
package com.calvitia.sports.rungroup;

import android.support.v4.widget.SwipeRefreshLayout;

class NoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RunGroupNoticeActivity activity;

    NoticeRefreshListener(RunGroupNoticeActivity runGroupNoticeActivity) {
        this.activity = runGroupNoticeActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadNotices();
    }
}
