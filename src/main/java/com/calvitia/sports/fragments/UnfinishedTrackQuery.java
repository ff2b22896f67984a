/*
 * Looks in the temporary waypoint table for a run that was not saved and returns that run's Track.
 * It returns null when there is none.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.user.UserManager2;

import java.util.List;

import rx.functions.Func1;

class UnfinishedTrackQuery implements Func1<DaoSession, Track> {
    final HomeFragment fragment;

    UnfinishedTrackQuery(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Track call(DaoSession daoSession) {
        List<TrackPoint> waypoints = daoSession.getWaypointTempDao().queryBuilder().list();
        // More than 15 temporary points count as a run that can be recovered. The first point's
        // track id, together with the current user id, identifies the track. With 1 to 15 points,
        // the table is cleared. An empty table is left as it is.
        if (waypoints.size() > 15) {
            List<Track> tracks = daoSession.getTrackDao().queryBuilder().where(
                    TrackDao.Properties.trackId.eq(waypoints.get(0).getTrackId()),
                    TrackDao.Properties.userId.eq(UserManager2.getUserId())
            ).limit(1).list();
            if (tracks.size() == 1) {
                return tracks.get(0);
            } else {
                // When no track matches this user, the waypoints lead nowhere, so they are all
                // deleted and null is returned.
                daoSession.getWaypointTempDao().deleteAll();
            }
        } else if (waypoints.size() > 0) {
            daoSession.getWaypointTempDao().deleteAll();
        }
        return null;
    }
}
