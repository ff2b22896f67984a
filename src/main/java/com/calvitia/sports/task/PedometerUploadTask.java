/*
 * Uploads one stored pedometer record and applies the server's verdict to it. runWithId loads the
 * record whose id is the task's business id, sorts it as empty, invalid or uploadable, stamps the
 * upload time and posts it; WalkDataUploadHandler then updates or deletes the record and the
 * TaskDBModel according to the response's isFutureData value. Outcomes are announced with a
 * pedometerTaskDeleteAction broadcast carrying the task and a type, 0 when handled and -1 on a
 * request error. runWithId returns true only when the request was sent, which SportTask.run turns
 * into onSuccess or onError.
 */
package com.calvitia.sports.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.PostWalkDataRet;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.pedometer.PedometerServiceHelper;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.FileLogger;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.TrackCalculator;

public class PedometerUploadTask extends SportTask {

	@Override
	public boolean runWithId(long taskId, Context context) {
		PedometerRecordDao pedometerRecordDao = DatabaseManager.getDaoSessionInstance(context).getPedometerRecordDao();
		PedometerRecord pedometerRecord = pedometerRecordDao.load(taskId);
		// A missing record, or one with user id 0, can never upload, so its task is deleted here;
		// an invalid record below keeps its task and only broadcasts.
		if(isRecordEmpty(pedometerRecord)){
			deleteTask(context, getTask());
			sendTaskBroadcast(0);
			return false;
		}
		else{
			return uploadRecord(pedometerRecordDao, pedometerRecord, taskId, context);
		}
	}
	
	private boolean uploadRecord(PedometerRecordDao pedometerRecordDao, PedometerRecord pedometerRecord, long taskId, Context context){
		if(!isRecordValid(pedometerRecord)){
			sendTaskBroadcast(0);
            return false;
        } else {
        	long stepsCount = pedometerRecord.getStep_count();
            long uploadTime = System.currentTimeMillis();
            String uuid = pedometerRecord.getUuid();
            // Upload time is written to the database before the request goes out, so it is kept
            // even when no response arrives.
            pedometerRecord.setUploadClientTime(uploadTime);
            pedometerRecordDao.update(pedometerRecord);
            // The handler gets the values captured now, so its uuid check and synced step count
            // refer to what was sent, even if the row changes meanwhile.
            ApiRequests.postWalkdata(pedometerRecord, new WalkDataUploadHandler(uuid, stepsCount, taskId, getTask(), context));
            return true;
        }
	}
	
	/**
	 * All conditions must hold: a record owned by the signed-in, nonzero user, with a start time,
	 * a uuid, a positive step count, and steps, distance and calories accepted by
	 * TrackCalculator.checkPedometerValid.
	 */
	private boolean isRecordValid(PedometerRecord pedometerRecord){
		return pedometerRecord != null
	            && pedometerRecord.getUserId() != 0
	            && pedometerRecord.getUserId() == UserManager2.getUserId()
	            && pedometerRecord.getStart_time() != null
	            && !TextUtils.isEmpty(pedometerRecord.getUuid())
	            && pedometerRecord.getStep_count() != null && pedometerRecord.getStep_count() > 0
	            && (TrackCalculator.checkPedometerValid(pedometerRecord.getStep_count(), 
	            		pedometerRecord.getDistance(), pedometerRecord.getCalories()));
	}
	
	private boolean isRecordEmpty(PedometerRecord pedometerRecord){
		return pedometerRecord == null || pedometerRecord.getUserId() == 0;
	}
	
	private void deleteTask(Context context, TaskDBModel task) {
        if (task != null) {
            try {
                DatabaseManager.getDaoSessionInstance(context).getTaskDBModelDao().delete(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	private void sendTaskBroadcast(int type) {
        if (getTask() != null) {
            Intent intent = new Intent(TaskManager.pedometerTaskDeleteAction);
            intent.putExtra("intent_extra_task_db", getTask());
            intent.putExtra("intent_extra_task_type", type);
            App.Instance().sendBroadcast(intent);
        }
    }

	/**
	 * Interprets the walk-data response for one record; recordId is the same id runWithId loaded,
	 * used to reload the row when the answer arrives.
	 */
	class WalkDataUploadHandler extends PaopaoResponseHandler {

        private long stepCount;
        private long recordId;
        private TaskDBModel task;
        private Context context;
        /**
         * 记录的uuid
         */
        private String uuid;

        public WalkDataUploadHandler(String uuid, long stepCount, long recordId, TaskDBModel task, Context context) {
        	super();
            this.stepCount = stepCount;
            this.recordId = recordId;
            this.task = task;
            this.context = context;
            this.uuid = uuid;
            
        }

        @Override
        public void onSuccess(BaseResponseInfo response) {
            // A response with a nonzero code, or a handler whose uuid is empty, changes nothing
            // and sends no broadcast.
            if (response != null && response.getCode() == 0) {
                if (!TextUtils.isEmpty(uuid)) {
                    PostWalkDataRet walkRet = (PostWalkDataRet) response;
                    PostWalkDataRet.WalkDataResponseEntity data = walkRet.getResponse();
                    // The answer applies only if it echoes this record's uuid and carries a
                    // positive server time; otherwise only the broadcast below is sent.
                    if (data != null && data.getServerTime() > 0 && uuid.equals(data.getUuid())) {
                        PedometerRecordDao pedometerRecordDao = DatabaseManager.getDaoSessionInstance(context).getPedometerRecordDao();
                        PedometerRecord pedometerRecord = pedometerRecordDao.load(recordId);
                        // The server time is saved before the branch is chosen, for every matching
                        // answer.
                        PrefUtils.setServerTime(context, data.getServerTime());
                        
                        
                        // Value 1: the record is marked synced with the uploaded step count and
                        // server time, and the task is left as it is.
                        if (data.getIsFutureData() == 1) {
                        	pedometerRecordDao.refresh(pedometerRecord);
                            pedometerRecord.setUploadSuccessClientTime(System.currentTimeMillis());
                            pedometerRecord.setSyncSteps(stepCount);
                            pedometerRecord.setSync_status_server((long) data.getIsFutureData());
                            pedometerRecord.setSyncServerTime(data.getServerTime());
                            pedometerRecordDao.update(pedometerRecord);
                        } 
                        else if (data.getIsFutureData() == 0 
                                && pedometerRecord.getStart_time() < TimeUtils.getDay(data.getServerTime() * 1000L)) {
                            FileLogger.log(context, "Pedometer", "record uuid" + pedometerRecord.getUuid() + "RecordDateTime:" + pedometerRecord.getStart_time()
                                    + "PhoneDateTime:" + TimeUtils.getToday(), true);
                            pedometerRecordDao.refresh(pedometerRecord);
                            // 当天的记录：重试次数减一，用完后删除任务
                            if(pedometerRecord.getStart_time().longValue() == TimeUtils.getToday()){
                            	task.setRetryTimes(task.getRetryTimes() - 1);
                                if (task.getRetryTimes() <= 1) {
                                	deleteTask(context, task);
                                	pedometerRecord.setSync_status_server((long)data.getIsFutureData());
                                    pedometerRecord.setSyncSteps(stepCount);
                                    FileLogger.log(context, "Pedometer", "postWalkdata response old", true);
                                    FileLogger.log(context, "Pedometer", "record id" + pedometerRecord.getId(), true);
                                } 
                                else {
                                	DatabaseManager.getDaoSessionInstance(context).getTaskDBModelDao().update(task);
                                    FileLogger.log(context, "Pedometer", "postWalkdata response old with update taskdb", true);
                                }
                            }
                            else{
                            	deleteTask(context, task);
                            	pedometerRecord.setSync_status_server((long) data.getIsFutureData());
                                pedometerRecord.setSyncSteps(stepCount);
                                FileLogger.log(context, "Pedometer", "postWalkdata response old not today", true);
                            }
                            // Runs for every value-0 branch, including the retry case that leaves
                            // sync status and synced steps untouched.
                            pedometerRecord.setSyncServerTime(data.getServerTime());
                            pedometerRecord.setUploadSuccessClientTime(System.currentTimeMillis());
                            pedometerRecordDao.update(pedometerRecord);
                        } 
                        else if(data.getIsFutureData() == 2){
                        	if(pedometerRecord.getStart_time().longValue() == TimeUtils.getToday()){
                        		PedometerServiceHelper.stopPedometerService(context);
                            }
                        	try{
                        		pedometerRecordDao.delete(pedometerRecord);
                        		deleteTask(context, task);
                        	} catch(Exception e){
                        		e.printStackTrace();
                        	}
                        
                        }
                    }
                    sendTaskBroadcast(0);
                }
            }
        }

        @Override
        public void onError(BaseResponseInfo response) {
            // A failed request leaves the record and task untouched and broadcasts type -1.
            sendTaskBroadcast(-1);
        }

        @Override
        public void onFinish() {
        }
    }

}
