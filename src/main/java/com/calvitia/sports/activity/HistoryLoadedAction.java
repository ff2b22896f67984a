/*
 * Final step of the history load chain. It fills the history adapter with grouped run records,
 * attaches the signed-in user's pending tasks, redraws the list, refreshes data analysis and ends
 * the pull-to-refresh. A null or empty result shows the empty view instead.
 */
package com.calvitia.sports.activity;

import android.widget.ExpandableListView;

import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.data.RunRecordHistoryEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.RunDataManager;

import java.util.List;

import rx.functions.Action1;

class HistoryLoadedAction implements Action1<List<RunRecordHistoryEntity>> {
    final TrackHistoryActivity activity;

    HistoryLoadedAction(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<RunRecordHistoryEntity> runRecords) {
        if (runRecords != null && runRecords.size() > 0) {
            this.activity.historyAdapter.setTracks(runRecords);
            // Task rows are read from the local database for the current user id only. Unlike the
            // broadcast receiver's query, this one does not filter on task type.
            List<TaskDBModel> list = DatabaseManager.getDaoSessionInstance(this.activity).getTaskDBModelDao().queryBuilder().where(TaskDBModelDao.Properties.userId.eq(UserManager2.getUserId())).list();
            // An empty task list leaves whatever list the adapter already holds unchanged.
            if (list != null && list.size() != 0) {
                this.activity.historyAdapter.setTaskList(list);
            }
            this.activity.historyAdapter.notifyDataSetChanged();
            // Expands group 0 only when the first visible row's packed group is 0 or lower, for
            // example -1 when that row belongs to no group.
            if (ExpandableListView.getPackedPositionGroup(this.activity.treeView.getExpandableListPosition(this.activity.treeView.getFirstVisiblePosition())) <= 0) {
                this.activity.treeView.expandGroup(0);
            }
            RunDataManager.getInstance().updateDataAnalysis(this.activity);
            this.activity.refreshView.onRefreshComplete();
            return;
        }
        this.activity.showEmptyView();
    }
}
