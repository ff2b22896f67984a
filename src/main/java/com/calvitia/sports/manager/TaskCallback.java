/*
 * Listener handed to every SportTask by doJob; all three callbacks are empty, so TaskManager's
 * counters drop only through delete broadcasts.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.task.TaskListener;

class TaskCallback implements TaskListener {
	final TaskManager manager;
	
	TaskCallback(TaskManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(long businessId) {}
	@Override
	public void onError(long businessId) {}
	@Override
	public void onFinish(long businessId) {}
}
