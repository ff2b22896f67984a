/*
 * Uploads one stored track, with its waypoint path, to the server. It then marks the track as
 * synced and removes the queued task row. onFinish, and the branch for a missing track, decrement
 * the shared TaskManager counter. When the counter reaches zero, they clear the task list and
 * broadcast TASK_FINISH_ACTION. The item's looper is quit by whichever callback runs last: the
 * record post's onFinish, or the watermark upload's onFinish when that upload was started.
 */
package com.calvitia.sports.task;

import android.content.Intent;
import android.os.Looper;

import com.calvitia.sports.App;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.RecordPathReq;
import com.calvitia.sports.api.request.RecordReq;
import com.calvitia.sports.api.request.UploadWatermarkReq;
import com.calvitia.sports.api.response.RecordRet;
import com.calvitia.sports.api.response.UploadDailyImageRet;
import com.calvitia.sports.common.TaskItemThread;
import com.calvitia.sports.common.TaskManager;
import com.calvitia.sports.entity.RecordResultEntity;
import com.calvitia.sports.enums.RunningModes;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.LogUtils;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class RunnningDataUploadTaskItem extends TaskItemThread {

	@Override
	public boolean runWithId(long bizId) {
	    final TrackDao dao = DatabaseManager.getDaoSessionInstance(App.Instance()).getTrackDao();
	    // bizId is the track's local primary key.
	    final Track track = dao.load(bizId);
	    if(track!=null && track.getId() != null)
	    {
		final RecordReq record = new RecordReq(track);
		record.setStartTime(DateTimeUtils.convertTimeForServer(track.getStartTime()));
		record.setEndTime(DateTimeUtils.convertTimeForServer(track.getEndTime()));
		// Scales the stored total time by ten million as a double; for example, 5 becomes
		// 50,000,000.0.
		record.setTotalTime(track.getTotalTime().longValue() * (Math.pow(10, 7)));
		WaypointDao waypointDao = DatabaseManager.getDaoSessionInstance(App.Instance()).getWaypointDao();
		QueryBuilder<Waypoint> builder = waypointDao.queryBuilder();

		// Waypoints are matched on the track's trackId field, not on the primary key loaded above.
		List<Waypoint> waypoints = builder.where(WaypointDao.Properties.TrackId.eq(track.getTrackId())).list();
		// The outdoor flag comes from the track's running mode.
		List<RecordPathReq> paths = RecordPathReq.getPathsByWaypoints(waypoints, RunningModes.isOutDoor(track.getRunningMode()));
		record.setPath(paths);
		PaopaoAPI.getInstance().post(record, RecordRet.class, new PaopaoResponseHandler() {
		    // once the watermark path is posted, its callbacks are the item's last
		    boolean waterMarkPosted;

		    @Override
		    public void onSuccess(BaseResponseInfo response) {
			RecordRet ret = (RecordRet) response;
			RecordResultEntity result = ret.getResponse();
			// With a null result, nothing is marked or deleted, so the task row stays for a later
			// run.
			if(result != null)
			{
			    track.setSId(result.getSId());
			    track.setSyncTime(result.getLastUpdateDateTime());
			    // Sync status 1 marks the track as uploaded.
			    track.setSyncStatus(1L);
			    dao.update(track);
			    //上传水印图
	   				uploadWaterMark(track);
	   				// The flag is set once the watermark upload has been started. onFinish then
	   				// leaves the looper to the watermark handler.
	   				waterMarkPosted = true;
			    //成功后再在数据库中删除这个task
			    TaskDBModelDao taskDao = DatabaseManager.getDaoSessionInstance(App.Instance()).getTaskDBModelDao();
			    // The task row is deleted only on this success path. onError does nothing, so a
			    // failed post keeps the task.
			    taskDao.delete(getTask());
			}
		    }
		    
		    @Override
		    public void onError(BaseResponseInfo response) {
			
		    }
		    
		    @Override
		    public void onFinish() {
			TaskManager.taskNum--;
        		// Clamps at zero in case the counter was over-decremented, then resets the shared
        		// list and notifies listeners.
        		if(TaskManager.taskNum<=0){
        			TaskManager.taskNum = 0;
        			TaskManager.tasks.clear();
        			Intent intent = new Intent(TaskManager.TASK_FINISH_ACTION);
        			App.Instance().sendBroadcast(intent);
        		}
        		if(!waterMarkPosted)
        			Looper.myLooper().quit();
		    }
		},2);
	    }
	    else
	    {
		//需要把当前task从数据库中删除，任务管理器减一去并处理
		TaskDBModelDao dao1 = DatabaseManager.getDaoSessionInstance(App.Instance()).getTaskDBModelDao();
		// A track that no longer exists cannot be uploaded, so its task is dropped and counted as
		// finished at once.
		dao1.delete(getTask());
		TaskManager.taskNum--;
		if(TaskManager.taskNum<=0){
			TaskManager.taskNum = 0;
			TaskManager.tasks.clear();
			Intent intent = new Intent(TaskManager.TASK_FINISH_ACTION);
			App.Instance().sendBroadcast(intent);
		}
		Looper.myLooper().quit();
	    }
	    // Returns false on every path; the outcome is reported through the counter and the
	    // broadcast.
	    return false;
	}

	/**
	 * The outcome is only logged; it does not affect the task's deletion or the counter. Its
	 * onFinish, the item's last callback, ends the item's looper.
	 */
	private void uploadWaterMark(Track track){
		UploadWatermarkReq uploadWaterMark = new UploadWatermarkReq();
		// The track's local id is sent as the running id.
		uploadWaterMark.setRunningId(track.getId());
		uploadWaterMark.setWaterPath(track.getWatermarkLocalPath());
		PaopaoAPI.getInstance().uploadWatermark(uploadWaterMark, UploadDailyImageRet.class, new PaopaoResponseHandler() {
			@Override
			public void onSuccess(BaseResponseInfo response) {
				LogUtils.d("", "upload waterMark success");
			}

			@Override
			public void onError(BaseResponseInfo response) {
				LogUtils.d("", "upload waterMark failed");
			}

			@Override
			public void onFinish() {
				Looper.myLooper().quit();
			}
		},2);
	}
	
}
