/*
 * Queues upload work for three kinds of stored tasks, running data, pedometer data and hot-area
 * pedometer data, and reports progress by broadcast. Public sync calls post messages to a private
 * HandlerThread, where TaskMessageHandler loads matching TaskDBModel rows from the database, fills
 * a per-kind list and counter, and starts each task by reflection through doJob. A kind counts as
 * busy until delete broadcasts, relayed by TaskBroadcastReceiver back onto the same thread, bring
 * its counter to zero, at which point the list is cleared and a finish broadcast is sent. Early
 * exits send a return broadcast instead.
 */
package com.calvitia.sports.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.calvitia.sports.App;
import com.calvitia.sports.DaoSession;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.task.PedometerSyncTask;
import com.calvitia.sports.task.PedometerUploadTask;
import com.calvitia.sports.task.SportTask;
import com.calvitia.sports.task.TrackUploadTask;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.NetworkUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TaskManager {
	/**
	 * Finish means a whole batch drained; return means a sync call ended without starting work
	 * (offline, busy or no rows); delete signals that one task is done or dropped.
	 */
	public static String runningTaskFinishAction = "com.calvitia.broadcast.runing_task_finish";
	public static String runningTaskReturnAction = "com.calvitia.broadcast.running_task_return";
	public static String runningTaskDeleteAction = "com.calvitia.broadcast.running_task_delete";
	
	public static String pedometerTaskFinishAction = "com.calvitia.broadcast.pedometer_task_finish";
	public static String pedometerTaskReturnAction = "com.calvitia.broadcast.pedometer_task_return";
	public static String pedometerTaskDeleteAction = "com.calvitia.broadcast.pedometer_task_delete";
	
	public static String hotAreaPedometerTaskFinishAction = "com.calvitia.broadcast.hotarea_pedometer_task_finish";
	public static String hotAreaPedometerTaskReturnAction = "com.calvitia.broadcast.hotarea_pedometer_task_return";
	public static String hotAreaPedometerTaskDeleteAction = "com.calvitia.broadcast.hotarea_pedometer_task_delete";
	
	/**
	 * Message codes shared with TaskMessageHandler and TaskBroadcastReceiver; each must stay
	 * distinct.
	 */
	static int WHAT_ADD_PEDOMETER_TASK = 1;
	static int WHAT_SYNC_PEDOMETER = 2;
	static int WHAT_SYNC_RUNNING = 3;
	static int WHAT_DELETE_RUNNING_TASK = 4;
	static int WHAT_DELETE_PEDOMETER_TASK = 5;
	static int WHAT_SYNC_HOT_AREA = 6;
	static int WHAT_DELETE_HOT_AREA_TASK = 7;

	private static volatile TaskManager instance = null;
	/**
	 * Maps a PPTaskType name to the SportTask class name doJob instantiates; a type with no entry
	 * makes doJob fail before starting.
	 */
	private HashMap<String, String> taskClassNames = new HashMap<String, String>();
	// 上传跑步
	private List<TaskDBModel> runningTasks = new ArrayList<TaskDBModel>();
	/**
	 * Number of running tasks still expected to report a delete; set from the list size when a
	 * batch starts.
	 */
	private int runningTaskCount = 0;
	// 同步计步数据
	private List<TaskDBModel> pedometerTasks = new ArrayList<TaskDBModel>();
	private int pedometerTaskCount = 0;
	// 同步热区计步数据
	private List<TaskDBModel> hotAreaTasks = new ArrayList<TaskDBModel>();
	private int hotAreaTaskCount = 0;

	/**
	 * Package-visible so TaskBroadcastReceiver can post to it; bound to handlerThread's looper.
	 */
	Handler handler;
	private HandlerThread handlerThread;
	private BroadcastReceiver receiver;

	private TaskManager() {
		taskClassNames.put(PPTaskType.PPTaskPedometerUpload.name(),
				PedometerUploadTask.class.getName());
		taskClassNames.put(PPTaskType.PPTaskTypeRunningDataUpload.name(),
				TrackUploadTask.class.getName());
		taskClassNames.put(PPTaskType.PPTaskPedometerHotAreaUpload.name(),
				PedometerSyncTask.class.getName());

		// Started before getLooper, which returns null for a thread that is not yet alive.
		handlerThread = new HandlerThread("taskManager");
		handlerThread.start();
		handler = new TaskMessageHandler(this, handlerThread.getLooper());
		
		receiver = new TaskBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(runningTaskDeleteAction);
		filter.addAction(pedometerTaskDeleteAction);
		filter.addAction(hotAreaPedometerTaskDeleteAction);
		// From API 33 a receiver flag is passed, and RECEIVER_NOT_EXPORTED keeps the delete
		// actions from being received from other apps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			App.Instance().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			App.Instance().registerReceiver(receiver, filter);
		}
	}

	/**
	 * 当有上传热区计步的任务完成后， 需要调用这个函数，来保证界面刷新，不需要本地调用
	 */
	final void onHotAreaTaskDone(TaskDBModel task, int type) {
		// Counts one hot-area task down; when the count reaches zero, or goes below after extra
		// deletes, it is clamped to 0, the list is cleared and the finish broadcast is sent. With
		// 3 tasks, the third delete triggers it.
		hotAreaTaskCount--;
		if (hotAreaTaskCount <= 0) {
			hotAreaTaskCount = 0;
			hotAreaTasks.clear();
			
			Intent intent = new Intent(hotAreaPedometerTaskFinishAction);
			App.Instance().sendBroadcast(intent);
		}
	}

	/**
	 * 当有上传计步的任务完成后， 需要调用这个函数，来保证界面刷新，不需要本地调用
	 */
	final void onPedometerTaskDone(TaskDBModel task, int type) {
		// Same countdown as onHotAreaTaskDone, for pedometer tasks.
		pedometerTaskCount--;
		if (pedometerTaskCount <= 0) {
			pedometerTaskCount = 0;
			pedometerTasks.clear();
			
			Intent intent = new Intent(pedometerTaskFinishAction);
			App.Instance().sendBroadcast(intent);
		}
	}
	
	final void onRunningTaskDone(TaskDBModel task, int type) {
		// Same countdown as onHotAreaTaskDone, for running tasks.
		runningTaskCount--;
		if (runningTaskCount <= 0) {
			runningTaskCount = 0;
			runningTasks.clear();
			
			Intent intent = new Intent(runningTaskFinishAction);
			App.Instance().sendBroadcast(intent);
		}
	}

	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null) {
					instance = new TaskManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Sets the SportTask class that doJob creates for tasks of this type, in place of the one the
	 * constructor set.
	 */
	public static void registerTaskClassWithType(Class<? extends SportTask> taskClass, PPTaskType type) {
		// Creates the singleton if needed, along with its receiver and thread.
		getInstance().taskClassNames.put(type.name(), taskClass.getName());
	}

	public static void destroyInstance() {
		if (instance != null) {
			try {
				// Unregistering can throw if already unregistered; the error is printed and
				// cleanup goes on.
				App.Instance().unregisterReceiver(instance.receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Quitting the looper drops messages still queued, such as pending deletes.
			instance.handlerThread.quit();
			instance = null;
		}
	}

	/**
	 * 正在上传跑步数据
	 */
	public boolean isHasRunningTaskRun() {
		// Busy while the counter is positive or the list still holds tasks; the list is only
		// emptied when the counter reaches zero.
		return runningTaskCount > 0 || (runningTasks != null && runningTasks.size() > 0);
	}
	
	/**
	 * 正在上传计步数据
	 */
	public boolean isHasPedometerTaskRun() {
		return pedometerTaskCount > 0 || (pedometerTasks != null && pedometerTasks.size() > 0);
	}

	/**
	 * 正在上传热区计步数据
	 */
	public boolean isHasHotAreaPedometerTaskRun() {
		return hotAreaTaskCount > 0 || (hotAreaTasks != null && hotAreaTasks.size() > 0);
	}

	/**
	 * 上传跑步数据到服务器
	 */
	public void syncLocalRunningDataToServer() {
		if (handler != null) {
			// Only posts a message; the work happens in syncLocalRunningData on the handler
			// thread.
			handler.sendEmptyMessage(WHAT_SYNC_RUNNING);
		}
	}

	/**
	 * Runs on the handler thread. Each early exit sends the return broadcast so a waiting screen
	 * can stop; otherwise this loads the current user's running tasks and starts each one.
	 */
	final void syncLocalRunningData() {
		// 无网络
		if (!NetworkUtils.isOnline(App.Instance().getApplicationContext())) {
			Intent intent = new Intent(runningTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}

		if (isHasRunningTaskRun()) {
			// 已经有其他线程，在处理本地的任务数据
			Intent intent = new Intent(runningTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}

		DaoSession session = DatabaseManager.getDaoSessionInstance(App
				.Instance());
		TaskDBModelDao taskDBModelDao = session.getTaskDBModelDao();

		QueryBuilder<TaskDBModel> builder = taskDBModelDao.queryBuilder();
		builder.where(TaskDBModelDao.Properties.UserId.eq(UserManager2.getUserId()),
						TaskDBModelDao.Properties.TaskType
								.eq(PPTaskType.PPTaskTypeRunningDataUpload
										.name()));

		List<TaskDBModel> tasks = builder.list();
		// The busy check has passed, so the list is empty here and the counter ends up equal to
		// the number of rows found for this user and type.
		runningTasks.addAll(tasks);
		runningTaskCount = runningTasks.size();
		DebugLog.d("syncLocalRunningDataToServer taskNum:" + runningTaskCount);
		
		if (runningTaskCount == 0) {
			// 当前没有任务，直接发通知
			Intent intent = new Intent(runningTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}

		for (int i = 0; i < runningTasks.size(); i++) {
			try {
				// The sleep blocks the handler thread, so delete messages posted by finishing
				// tasks wait until the whole loop ends before they can decrement the counter. With
				// 4 tasks the loop takes at least 2 seconds.
				Thread.sleep(500);
				doJob(runningTasks.get(i), App.Instance()
						.getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 同步pedometer数据到服务器
	 */
	public void syncLocalPedometerDataToServer() {
		if (handler != null) {
			handler.sendEmptyMessage(WHAT_SYNC_PEDOMETER);
		}
	}

	final void syncLocalPedometerData() {
		if (!NetworkUtils.isOnline(App.Instance().getApplicationContext())) {
			Intent intent = new Intent(pedometerTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}
		
		if (isHasPedometerTaskRun()) {
			Intent intent = new Intent(pedometerTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}
		
		DaoSession session = DatabaseManager.getDaoSessionInstance(App
				.Instance().getApplicationContext());
		TaskDBModelDao taskDBModelDao = session.getTaskDBModelDao();

		QueryBuilder<TaskDBModel> builder = taskDBModelDao.queryBuilder();
		// Unlike running tasks, pedometer rows are matched by type only, for every user.
		builder.where(TaskDBModelDao.Properties.TaskType
						.eq(PPTaskType.PPTaskPedometerUpload.name()));

		List<TaskDBModel> tasks = builder.list();
		pedometerTasks.addAll(tasks);
		pedometerTaskCount = pedometerTasks.size();
		DebugLog.d("syncLocalPedometerDataToServer taskNum:" + pedometerTaskCount);
		
		if (pedometerTaskCount == 0) {
			// 当前没有任务，直接发通知
			Intent intent = new Intent(pedometerTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}

		for (TaskDBModel task : pedometerTasks) {
			try {
				// Two seconds per task, so 5 tasks keep the handler thread busy for at least 10
				// seconds.
				Thread.sleep(2000);
				doJob(task, App.Instance().getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 同步热区计步数据到服务器
	 */
	public void syncLocalHotAreaPedometerDataToServer() {
		if (handler != null) {
			handler.sendEmptyMessage(WHAT_SYNC_HOT_AREA);
		}
	}

	final void syncLocalHotAreaPedometerData() {
		if (!NetworkUtils.isOnline(App.Instance().getApplicationContext())) {
			Intent intent = new Intent(hotAreaPedometerTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}
		
		if (isHasHotAreaPedometerTaskRun()) {
			Intent intent = new Intent(hotAreaPedometerTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}
		
		DaoSession session = DatabaseManager.getDaoSessionInstance(App
				.Instance().getApplicationContext());
		TaskDBModelDao taskDBModelDao = session.getTaskDBModelDao();

		QueryBuilder<TaskDBModel> builder = taskDBModelDao.queryBuilder();
		// Same flow as pedometer sync, with the hot-area type and its own list, counter and
		// broadcasts.
		builder.where(TaskDBModelDao.Properties.TaskType
						.eq(PPTaskType.PPTaskPedometerHotAreaUpload.name()));

		List<TaskDBModel> tasks = builder.list();
		hotAreaTasks.addAll(tasks);
		hotAreaTaskCount = hotAreaTasks.size();
		
		if (hotAreaTaskCount == 0) {
			// 当前没有任务，直接发通知
			Intent intent = new Intent(hotAreaPedometerTaskReturnAction);
			App.Instance().sendBroadcast(intent);
			return;
		}

		for (TaskDBModel task : hotAreaTasks) {
			try {
				Thread.sleep(2000);
				doJob(task, App.Instance().getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加上传任务.
	 */
	public synchronized void addTaskWithBizIdAndType(long bizId,
			PPTaskType type, Context context) {
		DaoSession session = DatabaseManager.getDaoSessionInstance(context);
		TaskDBModelDao taskDBModelDao = session.getTaskDBModelDao();

		QueryBuilder<TaskDBModel> builder = taskDBModelDao.queryBuilder();
		builder.where(TaskDBModelDao.Properties.BusinessId.eq(String.valueOf(bizId)),
						TaskDBModelDao.Properties.UserId.eq(UserManager2.getUserId()),
						TaskDBModelDao.Properties.TaskType.eq(type.name()));

		if (builder == null || builder.count() <= 0) {
			// 当前没有同样的任务.
			TaskDBModel task = new TaskDBModel();
			task.setRecTime((new Date()).getTime());
			task.setTaskType(type.name());
			task.setBusinessId(String.valueOf(bizId));
			task.setRetryTimes(3);
			task.setUserId(UserManager2.getUserId());

			taskDBModelDao.insert(task);
		}
	}

	/**
	 * 添加计步任务到队列
	 */
	public void addUploadTaskForPedometer(long recTime, PPTaskType type) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = WHAT_ADD_PEDOMETER_TASK;
			// The long is narrowed to int, keeping only its low 32 bits, and that value later
			// becomes the business id.
			msg.arg1 = (int) recTime;
			msg.obj = type;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 添加Pedometer Upload task
	 */
	public static synchronized void addTaskWithBizIdAndTypeForPedometer(
			Context context, long recTime, PPTaskType type) {
		// Static synchronized, so it locks the class rather than an instance, separately from
		// addTaskWithBizIdAndType. Deduplicates on business id and type only, and takes the user
		// id through the context.
		DaoSession session = DatabaseManager.getDaoSessionInstance(context);
		TaskDBModelDao taskDBModelDao = session.getTaskDBModelDao();

		QueryBuilder<TaskDBModel> builder = taskDBModelDao.queryBuilder();
		builder.where(TaskDBModelDao.Properties.BusinessId.eq(String.valueOf(recTime)),
						TaskDBModelDao.Properties.TaskType.eq(type.name()));

		if (builder == null || builder.count() <= 0) {
			// 当前没有同样的任务.
			TaskDBModel task = new TaskDBModel();
			task.setRecTime((new Date()).getTime());
			task.setTaskType(type.name());
			task.setBusinessId(String.valueOf(recTime));
			task.setRetryTimes(3);
			task.setUserId(UserManager2.getUserId(context));

			taskDBModelDao.insert(task);
		}
	}

	/**
	 * 执行上传任务， 不会考虑其他任务的执行情况。
	 */
	private boolean doJob(TaskDBModel task, Context context) {
		DebugLog.d("doJob");

		boolean ret = false;
		// Offline tasks are reported as deleted right away so the batch counter still drains.
		if (!NetworkUtils.isOnline(context)) {// 获取网络状态
			sendDeleteBroadcast(task);
			return ret;
		}// 获取上传的类
		// A type with no registered class gives null, which makes Class.forName throw before
		// started is set, leading to the delete broadcast.
		String className = taskClassNames.get(task.getTaskType());
		boolean started = false;
		try {
			SportTask sportTask = (SportTask) Class.forName(className)
					.newInstance();
			sportTask.setTask(task);
			sportTask.setHandler(new TaskCallback(this));

			// After this flag is set, an exception from run is printed but sends no delete
			// broadcast, so this method does not count that task down.
			started = true;
			ret = sportTask.run(context);
		} catch (Exception e) {
			e.printStackTrace();
			if (!started) {
				sendDeleteBroadcast(task);
			}
		}

		return ret;
	}

	/**
	 * Maps the task type to its delete action; an unknown type sends nothing. No type extra is
	 * added, so the receiver passes 0 as the type.
	 */
	private void sendDeleteBroadcast(TaskDBModel task) {
		String type = task.getTaskType();
		String action = null;
		if (PPTaskType.PPTaskTypeRunningDataUpload.name().equals(type)) {
			action = runningTaskDeleteAction;
		} else if (PPTaskType.PPTaskPedometerUpload.name().equals(type)) {
			action = pedometerTaskDeleteAction;
		} else if (PPTaskType.PPTaskPedometerHotAreaUpload.name().equals(type)) {
			action = hotAreaPedometerTaskDeleteAction;
		}
		if (action != null) {
			// The receiver drops a delete broadcast that carries no task.
			Intent intent = new Intent(action);
			intent.putExtra("intent_extra_task_db", task);
			App.Instance().sendBroadcast(intent);
		}
	}
}
