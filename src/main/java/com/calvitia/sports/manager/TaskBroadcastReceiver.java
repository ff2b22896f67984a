/*
 * Receives the three delete actions TaskManager registers it for and turns each into a handler
 * message carrying the task and its type, so the matching done-method runs on the task manager's
 * own thread. Each branch reads the same two extras and differs only in the message code it sends.
 */
package com.calvitia.sports.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calvitia.sports.TaskDBModel;

class TaskBroadcastReceiver extends BroadcastReceiver {
	final TaskManager manager;
	
	TaskBroadcastReceiver(TaskManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (TaskManager.runningTaskDeleteAction.equals(intent.getAction())) {
			TaskDBModel task = 
					(TaskDBModel)intent.getSerializableExtra("intent_extra_task_db");
			// Defaults to 0 when the extra is absent; sendDeleteBroadcast in TaskManager puts no
			// type extra.
			int type = intent.getIntExtra("intent_extra_task_type", 0);
			// A broadcast without a serialized task is dropped, so its counter is not decremented.
			if (task != null) {
				Message msg = new Message();
				msg.what = TaskManager.WHAT_DELETE_RUNNING_TASK;
				msg.obj = task;
				msg.arg1 = type;
				manager.handler.sendMessage(msg);
			}
		} else if (TaskManager.pedometerTaskDeleteAction.equals(intent.getAction())) {
			TaskDBModel task = 
					(TaskDBModel)intent.getSerializableExtra("intent_extra_task_db");
			int type = intent.getIntExtra("intent_extra_task_type", 0);
			if (task != null) {
				Message msg = new Message();
				msg.what = TaskManager.WHAT_DELETE_PEDOMETER_TASK;
				msg.obj = task;
				msg.arg1 = type;
				manager.handler.sendMessage(msg);
			}
		} else if (TaskManager.hotAreaPedometerTaskDeleteAction.equals(intent.getAction())) {
			TaskDBModel task = 
					(TaskDBModel)intent.getSerializableExtra("intent_extra_task_db");
			int type = intent.getIntExtra("intent_extra_task_type", 0);
			if (task != null) {
				Message msg = new Message();
				msg.what = TaskManager.WHAT_DELETE_HOT_AREA_TASK;
				msg.obj = task;
				msg.arg1 = type;
				manager.handler.sendMessage(msg);
			}
		}
	}
}
