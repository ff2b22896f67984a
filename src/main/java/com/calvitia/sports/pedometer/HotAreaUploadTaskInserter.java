/*
 * Rx subscriber that receives a hot-area row id and queues one PPTaskPedometerHotAreaUpload task
 * for it with three retries, unless a task with that business id and type already exists.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

import java.util.Date;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Action1;

final class HotAreaUploadTaskInserter implements Action1<Long> {
	final Context context;

	HotAreaUploadTaskInserter(Context context) {
		this.context = context;
	}

	@Override
	public void call(Long response) {
		TaskDBModelDao taskDao = DatabaseManager.getDaoSessionInstance(context)
				.getTaskDBModelDao();
		QueryBuilder<TaskDBModel> q = taskDao.queryBuilder();
		q.where(TaskDBModelDao.Properties.businessId.eq(String.valueOf(response)),
				TaskDBModelDao.Properties.taskType.eq(PPTaskType.PPTaskPedometerHotAreaUpload.name()));
		// The existence check keeps a repeated row id from queuing a second task.
		if (q == null || q.count()<=0) {
			TaskDBModel task = new TaskDBModel();
			task.setRecTime(new Date().getTime());
			task.setTaskType(PPTaskType.PPTaskPedometerHotAreaUpload.name());
			task.setBusinessId(String.valueOf(response));
			task.setRetryTimes(3);
			task.setUserId(UserManager2.getUserId(context));
			long rt = taskDao.insert(task);
			// A negative insert result triggers one more attempt after 200 ms, and the result of
			// that attempt is not checked.
			if (rt < 0) {
				try {
					Thread.sleep(200);
				} catch(Exception e){
					e.printStackTrace();
				}
				taskDao.insert(task);
			}
		}
	}
}
