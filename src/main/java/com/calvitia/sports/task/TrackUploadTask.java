/*
 * Uploads a stored run track, optionally preceded by its watermark image. runWithId loads the
 * track by the task's business id and drops invalid ones with a type-0 broadcast; with a local
 * watermark file it uploads that first and WatermarkUploadCallback posts the run afterwards,
 * otherwise it posts the run directly through RunningDataUploadHandler.
 */
package com.calvitia.sports.task;

import android.content.Context;
import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.TaskManager;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.UploadConfig;

import java.io.File;

public class TrackUploadTask extends SportTask {

	@Override
	public boolean runWithId(long taskId, Context context) {
		TrackDao trackDao = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext()).getTrackDao();
		Track track = trackDao.load(taskId);
		if(!isTrackValid(track)){
			sendTaskBroadcast(0);
		}
		else{
			// The remote name is the device id followed by the current milliseconds, placed under
			// the watermark directory; the same path, prefixed by the host, becomes the server
			// URL.
			String uuid = String.format("%s%s", AppUtils.getDeviceId(App.Instance()),String.valueOf(System.currentTimeMillis()));
            String path = String.format("%s/%s", UploadConfig.getPathWaterMarkDefaultDir(),uuid);
            String watermarkServerUrl = UploadConfig.getPathWaterMarkDefaultHost() + File.separator + path;
            
            // The local path must be non-null, since new File(null) throws.
            if(!new File(track.getWatermarkLocalPath()).exists()) {
            	DebugLog.e("water mark is not exist");
            	uploadRunningData(trackDao, track);
            }
            else{
            	UpYunUploadManager.INSTANCE.uploadWaterMark(track.getWatermarkLocalPath(), path, null, new WatermarkUploadCallback(this, track, watermarkServerUrl, trackDao));
            }
		}
		// False is returned on every path, so SportTask.run reports onError; the real outcome
		// comes later by broadcast.
		return false;
	}

	private boolean isTrackValid(Track track) {
		// A missing track deletes its task; a track of another or unset user returns false but
		// keeps the task.
		if(track != null && track.getId() != null){
			if (track.getUserId()== null || track.getUserId() == 0 || UserManager2.getUserId() == 0
	            || track.getUserId() != UserManager2.getUserId()) {
	            return false;
	        } 
			else {
	            return true;
	        }
		}
		else{
			DatabaseManager.getDaoSessionInstance(App.Instance()).getTaskDBModelDao().delete(getTask());
			return false;
		}
	}

	final void uploadRunningData(TrackDao trackDao, Track track) {
        ApiRequests.postRunningdata(track, new RunningDataUploadHandler(this, trackDao, track));
    }

    void sendTaskBroadcast(int type) {
        if (getTask() != null) {
            Intent intent = new Intent(TaskManager.runningTaskDeleteAction);
            intent.putExtra("intent_extra_task_db", getTask());
            intent.putExtra("intent_extra_task_type", type);
            App.Instance().sendBroadcast(intent);
        }
    }

}
