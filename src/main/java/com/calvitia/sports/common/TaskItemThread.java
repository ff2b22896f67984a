package com.calvitia.sports.common;

import com.calvitia.sports.TaskDBModel;

/**
 * One stored upload task (a TaskDBModel row) run on its own thread by TaskManager. The subclass
 * uploads the business record whose id the task holds; when it is done it deletes getTask() and
 * counts TaskManager.taskNum down.
 */
public abstract class TaskItemThread extends Thread {

    private TaskDBModel task;

    /** Uploads the record with this id (the task's businessId). */
    public abstract boolean runWithId(long bizId);

    @Override
    public void run() {
        runWithId(Long.parseLong(task.getBusinessId()));
    }

    public TaskDBModel getTask() {
        return task;
    }

    public void setTask(TaskDBModel task) {
        this.task = task;
    }
}
