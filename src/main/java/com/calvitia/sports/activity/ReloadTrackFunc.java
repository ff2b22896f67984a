/*
 * Calls moveTempWaypoints, then re-reads the track from the database by its track id so the
 * activity holds the stored copy. A failed query is printed and leaves the previous track in
 * place. The result is always null.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.TrackDao;

import rx.functions.Func1;

class ReloadTrackFunc implements Func1<Integer, Object> {
    final TrackDetailSherlockActivity activity;

    ReloadTrackFunc(TrackDetailSherlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Integer result) {
        this.activity.moveTempWaypoints();
        try {
            this.activity.track = this.activity.trackDao.queryBuilder().where(TrackDao.Properties.trackId.eq(this.activity.track.getTrackId())).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
