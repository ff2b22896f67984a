/*
 * Query step for a run in progress. It reads the temporary point table, skips rows of type 1,
 * sorts by total time and converts each row into a Waypoint in that order.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointTempDao;
import com.calvitia.sports.utils.WaypointConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

class TempWayPointLoadFunc implements Func1<WaypointTempDao, List<Waypoint>> {

    final WayPointLoader loader;

    TempWayPointLoadFunc(WayPointLoader wayPointLoader) {
        this.loader = wayPointLoader;
    }

    @Override
    public List<Waypoint> call(WaypointTempDao waypointTempDao) {

        List<Waypoint> wayPoints = null;
        if (waypointTempDao != null) {
            List<TrackPoint> tempPoints = null;
            try {
                QueryBuilder<TrackPoint> cQB = waypointTempDao.queryBuilder();
                // In SQL, type != 1 does not match rows whose type is NULL, so those rows are
                // excluded too.
                cQB.where(WaypointTempDao.Properties.type.notEq(1));
                cQB.orderAsc(WaypointTempDao.Properties.totalTime);
                tempPoints = cQB.list();
            } catch (Exception e) {
                // A query failure is logged and then handled like an empty table.
                e.printStackTrace();
            }
            if (tempPoints != null && tempPoints.size() > 0) {

                // The converted list is synchronized, and it stays null instead of empty when no
                // rows remain.
                List<Waypoint> tempWayPoints = Collections.synchronizedList(new ArrayList<Waypoint>());
                for (TrackPoint tp : tempPoints) {

                    final Waypoint wp = WaypointConverter.constructWaypointFromWaypointTemp(tp);
                    tempWayPoints.add(wp);

                }

                wayPoints = tempWayPoints;
            }

        }

        return wayPoints;
    }
}
