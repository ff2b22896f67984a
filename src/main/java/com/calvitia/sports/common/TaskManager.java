package com.calvitia.sports.common;

import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the current user's stored upload tasks (TaskDBModel rows) at once, each as the
 * TaskItemThread registered for its type. taskNum counts the tasks still running; the items count
 * it down and, at 0, clear tasks and broadcast TASK_FINISH_ACTION.
 */
public class TaskManager {

    public static final String TASK_FINISH_ACTION = "com.calvitia.broadcast.task_finish";

    public static int taskNum = 0;

    public static final List<TaskItemThread> tasks = new ArrayList<TaskItemThread>();

    /** A PPTaskType name (as stored in TaskDBModel.taskType) to the item class that runs it. */
    private static final Map<String, Class<? extends TaskItemThread>> taskClasses =
            new HashMap<String, Class<? extends TaskItemThread>>();

    public static void registerTaskClassWithType(Class<? extends TaskItemThread> taskClass, PPTaskType type) {
        taskClasses.put(type.name(), taskClass);
    }

    /**
     * Starts one item per stored task of the current user whose type has a registered class. With
     * none to start, TASK_FINISH_ACTION is sent at once.
     */
    public static void syncLocalDataToServer(Context context) {
        List<TaskDBModel> models = DatabaseManager.getDaoSessionInstance(context).getTaskDBModelDao()
                .queryBuilder().where(TaskDBModelDao.Properties.UserId.eq(PaopaoSession.getUserId())).list();
        List<TaskItemThread> started = new ArrayList<TaskItemThread>();
        for (TaskDBModel model : models) {
            Class<? extends TaskItemThread> taskClass = taskClasses.get(model.getTaskType());
            if (taskClass == null) {
                continue;
            }
            try {
                TaskItemThread item = taskClass.newInstance();
                item.setTask(model);
                started.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (started.isEmpty()) {
            context.sendBroadcast(new Intent(TASK_FINISH_ACTION));
            return;
        }
        taskNum += started.size();
        tasks.addAll(started);
        for (TaskItemThread item : started) {
            item.start();
        }
    }
}
