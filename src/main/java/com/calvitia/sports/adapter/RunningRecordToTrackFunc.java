/*
 * Mapping step of the personal-best download. It saves the server's running records into the local
 * database through SyncHelper, then reads back the Track whose sId matches the first returned
 * record. It yields null when the response is null or nothing was saved, and a null result makes
 * TrackFoundCallback show the no-record hint.
 */
package com.calvitia.sports.adapter;

import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.api.response.GetRunningRecordsRet;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

class RunningRecordToTrackFunc implements Func1<GetRunningRecordsRet, Track> {


    final PersonalBestAdapter adapter;

    RunningRecordToTrackFunc(final PersonalBestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Track call(final GetRunningRecordsRet getRunningRecordRet) {
        if (getRunningRecordRet != null) {
            List<GetRunningRecordsRet.ExtraTrack> extraTracks = getRunningRecordRet.getResponse();
            //保存数据库
            int ret = SyncHelper.saveRunningDatas(extraTracks, false);
            if (ret > 0) {
                 QueryBuilder<Track> qb = DatabaseManager.getDaoSessionInstance(App.Instance().getApplicationContext()).getTrackDao().queryBuilder();
                 // Matches on sId alone, without the userId filter that openRecordDetail uses.
                 qb.where(TrackDao.Properties.sId.eq(extraTracks.get(0).SId)).limit(1);
                 List<Track> tracks = qb.list();
                 return tracks.get(0);
            }
        }

        return null;
    }
}
