/*
 * Uploads the pedometer count of one geofenced hot-area record, loaded by id from the local
 * database, and removes the queued task once the server accepts it. runWithId first drops the task
 * when shouldSkip finds nothing left to do. Otherwise syncRecord checks isUploadable and fires the
 * request. SyncResponseHandler marks the record as synced and deletes the task on a zero-code
 * success. Each path broadcasts the task together with a status of 0 or -1.
 */
package com.calvitia.sports.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.user.UserManager2;

/** 热点地区 同步计步器数据 */
public class PedometerSyncTask extends SportTask {

	@Override
	public boolean runWithId(long recordId, Context context) {

		PedometerForHotAreaDao pedomterDao = DatabaseManager.getDaoSessionInstance(context).getPedometerForHotAreaDao();
		GeoFenceRecord result = pedomterDao.load(recordId);
		// Skipped records lose their queued task. Records that are only not uploadable yet keep
		// their task, and syncRecord returns false for them.
		if (shouldSkip(result)) {
			deleteTask(context, getTask());
			broadcastStatus(0);
			return false;
		} else {
			return syncRecord(pedomterDao, result, recordId, context);
		}
	}

	/** 满足上传条件时上传计步数据，已发出请求返回 true */
	private boolean syncRecord(PedometerForHotAreaDao dao, GeoFenceRecord geoFenceRecord, long recordId,
			Context context) {
		if (!isUploadable(geoFenceRecord)) {
			broadcastStatus(0);
			return false;
		} else {
			long steps = geoFenceRecord.getPedometerCount();
			String uuid = geoFenceRecord.getUuid();
			// The record is written back before the post. The handler later reloads it by id
			// instead of reusing this instance.
			dao.update(geoFenceRecord);
			ApiRequests.postHotAreaPedometerDatas(geoFenceRecord,
					new SyncResponseHandler(uuid, steps, recordId, getTask(), context));
			return true;
		}
	}

	/**
	 * Requires a record owned by the logged-in user, with a start time, a uuid, and a non-zero
	 * count that differs from the synced count. The start must also be more than 900 seconds ago,
	 * compared in seconds; for example, a record started 600 seconds ago is not uploadable yet.
	 */
	private boolean isUploadable(GeoFenceRecord geoFenceRecord) {
		return !(geoFenceRecord == null || geoFenceRecord.getUserId() == 0L
				|| geoFenceRecord.getUserId().longValue() != UserManager2.getUserId() || geoFenceRecord.getStarttimeStamp() == null
				|| TextUtils.isEmpty(geoFenceRecord.getUuid())
				|| geoFenceRecord.getPedometerCount() == 0L
				|| geoFenceRecord.getPedometerCount().longValue() == geoFenceRecord.getSyncSteps().longValue() || geoFenceRecord
				.getStarttimeStamp() >= ((System.currentTimeMillis() / 1000) - 900.0));
	}

	/**
	 * Skips when there is no record or user, when syncStatus is already 1000 (set after a
	 * successful upload), or when nothing was counted or synced and the start lies more than 1800
	 * seconds back. For example, a zero-step record from 40 minutes ago is skipped.
	 */
	private boolean shouldSkip(GeoFenceRecord geoFenceRecord) {
		return geoFenceRecord == null
				|| geoFenceRecord.getUserId() == 0L
				|| (geoFenceRecord.getSyncStatus() != null && geoFenceRecord.getSyncStatus() == 1000L)
				|| (geoFenceRecord.getPedometerCount() == 0L
						&& geoFenceRecord.getSyncSteps() == 0L && geoFenceRecord
						.getStarttimeStamp() < ((System.currentTimeMillis() / 1000) - 1800L));
	}

	/**
	 * Ignores a null task and only logs a delete failure, so callers never get an exception from
	 * here.
	 */
	private void deleteTask(Context context, TaskDBModel taskDBModel) {
		if (taskDBModel == null) {
			return;
		}
		try {
			DatabaseManager.getDaoSessionInstance(context).getTaskDBModelDao().delete(taskDBModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is sent when there is no current task; otherwise the task and the status go out
	 * under fixed extra keys.
	 */
	private void broadcastStatus(int status) {
		if (getTask() != null) {
			Intent intent = new Intent(TaskManager.hotAreaPedometerTaskDeleteAction);
			intent.putExtra("intent_extra_task_db", getTask());
			intent.putExtra("intent_extra_task_type", status);
			App.Instance().sendBroadcast(intent);
		}
	}

	/**
	 * Keeps the uuid, step count and record id captured at request time. On success it therefore
	 * records exactly the steps that were sent, even if the stored count has grown since.
	 */
	class SyncResponseHandler extends PaopaoResponseHandler {
		private long steps = 0L;
		private long recordId = -1L;
		private Context context;
		private String uuid;

		public SyncResponseHandler(String uuid, long s, long pid, TaskDBModel taskDBModel, Context mContext) {
			steps = s;
			recordId = pid;
			context = mContext;
			this.uuid = uuid;
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onSuccess(BaseResponseInfo info) {
			if (info != null && info.getCode() == 0 && !TextUtils.isEmpty(uuid)) {
				PedometerForHotAreaDao dao = DatabaseManager.getDaoSessionInstance(context)
						.getPedometerForHotAreaDao();
				GeoFenceRecord record = dao.load(recordId);
				// Reloads the current database state before setting syncSteps to the uploaded
				// count and syncStatus to 1000, the value shouldSkip treats as done.
				dao.refresh(record);
				record.setSyncSteps(steps);
				record.setSyncStatus(1000L);
				dao.update(record);

				deleteTask(context, getTask());
			}
			// Status 0 is broadcast on every success callback, including non-zero response codes
			// that leave the task in place.
			broadcastStatus(0);
		}

		@Override
		public void onError(BaseResponseInfo info) {
			// Errors report -1 and leave both the record and the task untouched.
			broadcastStatus(-1);
		}
	}
}
