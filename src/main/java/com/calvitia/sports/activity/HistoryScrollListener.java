/*
 * Forwards scroll events from the pull-to-refresh list to the tree view. State changes always pass
 * through. onScroll passes only while the refresh container reports it is ready for a pull from
 * the start.
 */
package com.calvitia.sports.activity;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {

    final PedometerHistoryActivity activity;

    HistoryScrollListener(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.treeView.onScreenStateChanged(scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (activity.refreshList.isReadyForPullStart()) {
            activity.treeView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
