/*
 * Pull-to-refresh handler for the history tree. Only when the list is ready for a pull from the
 * start does it push local pedometer data to the server and then reload the month data.
 */
package com.calvitia.sports.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.widget.IphoneTreeView;

class PullRefreshListener implements PullToRefreshBase.c<IphoneTreeView> {
    final PedometerHistoryActivity activity;

    PullRefreshListener(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<IphoneTreeView> refreshView) {
        if (activity.refreshList.isReadyForPullStart()) {
            //sync pedometer data from local to server
            TaskManager.getInstance().syncLocalPedometerDataToServer();
            activity.loadMonthData();
        }
    }
}
