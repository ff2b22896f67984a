/*
 * Base of the upload tasks: run parses the TaskDBModel's business id as a record id, lets
 * runWithId process it, and reports true as onSuccess and false as onError with the task model's
 * id. Task and handler must be set first, and the business id must be numeric.
 */
package com.calvitia.sports.task;

import android.content.Context;

import com.calvitia.sports.TaskDBModel;

public abstract class SportTask {

	TaskListener handler;
	TaskDBModel task;

	public TaskListener getHandler() {
		return handler;
	}

	public void setHandler(TaskListener handler) {
		this.handler = handler;
	}

	public SportTask() {
	}

	public SportTask(TaskDBModel taskDBModel) {
		this.task = taskDBModel;
	}

	public TaskDBModel getTask() {
		return task;
	}

	public void setTask(TaskDBModel task) {
		this.task = task;
	}

	public boolean run(Context context) {
		boolean ret = runWithId(Long.parseLong(this.task.getBusinessId()),context);
		if(ret){
			handler.onSuccess(task.getId());
		} 
		else{
			handler.onError(task.getId());
		}
		return ret;
	}

	public abstract boolean runWithId(long recordId, Context context);

}
