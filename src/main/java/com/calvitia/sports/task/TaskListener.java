/*
 * Callbacks keyed by task model id; SportTask.run calls onSuccess or onError.
 */
package com.calvitia.sports.task;

public interface TaskListener {
	
	abstract void onError(long taskModelId);
	abstract void onSuccess(long taskModelId);
	abstract void onFinish(long taskModelId);

}
