/*
 * Query step that loads one track's waypoints from the waypoint table, sorted by time, and can
 * drop points that carry a type.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

class RecordWayPointQueryFunc implements Func1<WaypointDao, List<Waypoint>> {

    final WayPointLoader loader;

    final long trackId;
    final boolean selectPhoto;

    RecordWayPointQueryFunc(WayPointLoader wayPointLoader, long trackId, boolean selectPhoto) {
        this.loader = wayPointLoader;
        this.trackId = trackId;
        this.selectPhoto = selectPhoto;
    }

    @Override
    public List<Waypoint> call(WaypointDao wpDao) {

        List<Waypoint> wayPoints = null;

        if (wpDao != null) {

            try {
                QueryBuilder<Waypoint> queryBuilder = wpDao.queryBuilder();
                queryBuilder.where(WaypointDao.Properties.TrackId.eq(trackId));

                // keep all points if need to select the photo
                if (!selectPhoto) {
                    // greenDAO ANDs this OR group with the track id filter, so only this track's
                    // points whose type is null or 0 remain.
                    queryBuilder.whereOr(WaypointDao.Properties.type.isNull(), WaypointDao.Properties.type.eq(0));
                }

                queryBuilder.orderAsc(WaypointDao.Properties.Time);
                wayPoints = queryBuilder.list();

            } catch (Exception e) {
                // A failing query is logged and leaves the list null instead of throwing into the
                // Observable.
                e.printStackTrace();
            }

            // An empty result becomes null, so callers see the same null for no points, a failed
            // query or a missing DAO.
            if (wayPoints != null && wayPoints.size() <= 0) {
                wayPoints = null;
            }

        }

        return wayPoints;
    }
}
