/*
 * Records the server's answer to a running-data post on the local track and closes the task. On
 * success the TRACK row with this track's trackId gets the server id, sync time and sync status 1
 * in one transaction, then the task is deleted and type 0 broadcast; on error only type -1 is
 * broadcast and the task stays.
 */
package com.calvitia.sports.task;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.RecordRet;
import com.calvitia.sports.entity.RecordResultEntity;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.Locale;

class RunningDataUploadHandler extends PaopaoResponseHandler {
    TrackDao trackDao;
    Track track;

    RunningDataUploadHandler(TrackUploadTask task, TrackDao trackDao, Track track) {
		super();
        this.trackDao = trackDao;
        this.track = track;
		this.outer = task;
    }
    
    final TrackUploadTask outer;

    @Override
    public void onSuccess(BaseResponseInfo response) {
        RecordResultEntity ret = ((RecordRet) response).getResponse();
        if (ret != null) {
            trackDao.getDatabase().beginTransaction();
            String execSql;
            try{
                // Locale.US keeps the %d digits ASCII in the SQL. Example: sId 42, no update time
                // and trackId 7 set sId to 42, syncTime to 0 and syncStatus to 1 where trackId is
                // 7.
                execSql = String.format(Locale.US, "update %s set %s=%d,%s=%d,%s=%d where %s = %d",
                        "TRACK",
                        TrackDao.Properties.sId.columnName, ret.getSId() != null ? ret.getSId() : 0L,
                        TrackDao.Properties.syncTime.columnName, ret.getLastUpdateDateTime() != null ? ret.getLastUpdateDateTime() : 0L,
                        TrackDao.Properties.syncStatus.columnName, 1,// 1: 同步成功
                        TrackDao.Properties.trackId.columnName,track.getTrackId().longValue());
                trackDao.getDatabase().execSQL(execSql);
                trackDao.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                // If the SQL throws, the transaction ends without being marked successful and is
                // rolled back, yet the task is still deleted below.
                trackDao.getDatabase().endTransaction();
            }
        }
        DatabaseManager.getDaoSessionInstance(App.Instance()).getTaskDBModelDao().delete(outer.getTask());
        outer.sendTaskBroadcast(0);
    }

    @Override
    public void onError(BaseResponseInfo response) {
		outer.sendTaskBroadcast(-1);
    }

    @Override
    public void onFinish() {
	}
	
}
