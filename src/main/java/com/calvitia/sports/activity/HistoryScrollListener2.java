/*
 * Passes scroll events from the history list on to the tree view inside the pull-to-refresh
 * container.
 */
package com.calvitia.sports.activity;

import android.widget.AbsListView;

class HistoryScrollListener2 implements AbsListView.OnScrollListener {
    final TrackHistoryActivity activity;

    HistoryScrollListener2(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every scroll state change is forwarded, whatever the list position.
        this.activity.treeView.onScreenStateChanged(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position updates reach the tree view only while the list is at its pull start position;
        // updates during other scrolling are dropped.
        if (this.activity.refreshView.isReadyForPullStart()) {
            this.activity.treeView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
