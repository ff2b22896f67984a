/*
 * Runs on each received broadcast to refresh the history adapter's pending-task list. It reloads
 * the signed-in user's running-data upload tasks from the local database and redraws the list.
 * Nothing happens while the adapter is null.
 */
package com.calvitia.sports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.List;

class TaskUploadReceiver extends BroadcastReceiver {
    final TrackHistoryActivity activity;

    TaskUploadReceiver(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<TaskDBModel> list;
        if (this.activity.historyAdapter != null) {
            // Filters on both user id and task type, keeping only running-data upload tasks.
            list = DatabaseManager.getDaoSessionInstance(this.activity).getTaskDBModelDao().queryBuilder().where(TaskDBModelDao.Properties.userId.eq(UserManager2.getUserId()), TaskDBModelDao.Properties.taskType.eq(PPTaskType.PPTaskTypeRunningDataUpload.name())).list();
            // A null or empty result clears the adapter's task list, so no stale tasks stay shown;
            // otherwise the new list replaces the old one.
            if (list == null || list.size() == 0) {
                this.activity.historyAdapter.clearTaskList();
            } else {
                this.activity.historyAdapter.setTaskList(list);
            }
            this.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
