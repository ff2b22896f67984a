/*
 * Pull-to-refresh handler for the history list. When the pull starts from the top, it asks the
 * task manager to push local running data to the server and then reloads the activity's data.
 */
package com.calvitia.sports.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.widget.IphoneTreeView;

class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<IphoneTreeView> {
    final TrackHistoryActivity activity;

    HistoryRefreshListener(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<IphoneTreeView> refreshView) {
        // A refresh fired while the list is not at its pull start position does nothing.
        if (this.activity.refreshView.isReadyForPullStart()) {
            TaskManager.getInstance().syncLocalRunningDataToServer();
            this.activity.loadData();
        }
    }
}
