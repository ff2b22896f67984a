/*
 * Runs on the HandlerThread TaskManager creates and dispatches each message code to its
 * TaskManager method, so syncs, task inserts and done-callbacks are handled one at a time in
 * arrival order.
 */
package com.calvitia.sports.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvitia.sports.App;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.enums.PPTaskType;

class TaskMessageHandler extends Handler {
	final TaskManager manager;
	
	TaskMessageHandler(TaskManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;
		if (what == TaskManager.WHAT_SYNC_PEDOMETER) {
			manager.syncLocalPedometerData();
		} else if (what == TaskManager.WHAT_ADD_PEDOMETER_TASK) {
			// arg1 holds the receive time narrowed to int by addUploadTaskForPedometer and is
			// widened back to long here.
			TaskManager.addTaskWithBizIdAndTypeForPedometer(App.Instance(), msg.arg1, (PPTaskType)msg.obj);
		} else if (what == TaskManager.WHAT_SYNC_RUNNING) {
			manager.syncLocalRunningData();
		} else if (what == TaskManager.WHAT_DELETE_RUNNING_TASK) {
			manager.onRunningTaskDone((TaskDBModel)msg.obj, msg.arg1);
		} else if (what == TaskManager.WHAT_DELETE_PEDOMETER_TASK) {
			manager.onPedometerTaskDone((TaskDBModel)msg.obj, msg.arg1);
		} else if (what == TaskManager.WHAT_SYNC_HOT_AREA) {
			manager.syncLocalHotAreaPedometerData();
		} else if (what == TaskManager.WHAT_DELETE_HOT_AREA_TASK) {
			manager.onHotAreaTaskDone((TaskDBModel)msg.obj, msg.arg1);
		}
	}
}
