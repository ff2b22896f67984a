/*
 * First mapping step of the history load. It ignores the incoming string and queries the local
 * database for the signed-in user's finished tracks, ordered newest end time first.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.user.UserManager2;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

class LoadTracksFunc implements Func1<String, List<Track>> {
    final TrackHistoryActivity activity;

    LoadTracksFunc(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Track> call(String result) {
        // These are static query-builder switches, so SQL and value logging stays on for every
        // later query in the process, not just this one.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        List<Track> trackList = null;
        try {
            QueryBuilder<Track> queryBuilder = this.activity.trackDao.queryBuilder();
            // Both conditions must hold: the finished flag equals 1 and the user id matches the
            // current user.
            queryBuilder.where(queryBuilder.and(TrackDao.Properties.isFinished.eq(1), TrackDao.Properties.userId.eq(UserManager2.getUserId())));
            queryBuilder.orderDesc(TrackDao.Properties.endTime);
            trackList = queryBuilder.list();
        } catch (Exception e) {
            // a failed query yields null
        }
        return trackList;
    }
}
