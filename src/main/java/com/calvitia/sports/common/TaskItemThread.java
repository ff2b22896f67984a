package com.calvitia.sports.common;

import android.os.Looper;

import com.calvitia.sports.TaskDBModel;

/**
 * One stored upload task (a TaskDBModel row) run on its own thread by TaskManager. The subclass
 * uploads the business record whose id the task holds; when it is done it deletes getTask() and
 * counts TaskManager.taskNum down. The thread runs a looper, to which the HTTP client delivers the
 * callbacks of the requests the item sends; the item quits it after its last callback.
 */
public abstract class TaskItemThread extends Thread {

    private TaskDBModel task;

    /** Uploads the record with this id (the task's businessId). */
    public abstract boolean runWithId(long bizId);

    @Override
    public void run() {
        Looper.prepare();
        runWithId(Long.parseLong(task.getBusinessId()));
        Looper.loop();
    }

    public TaskDBModel getTask() {
        return task;
    }

    public void setTask(TaskDBModel task) {
        this.task = task;
    }
}
