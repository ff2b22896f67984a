/*
 * First map step of loadRealWayPoints. It picks the temporary waypoint DAO from the session, or
 * passes null on, which TempWayPointLoadFunc then turns into a null result.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.WaypointTempDao;

import rx.functions.Func1;

class WaypointTempDaoFunc implements Func1<DaoSession, WaypointTempDao> {

    final WayPointLoader loader;

    WaypointTempDaoFunc(WayPointLoader wayPointLoader) {
        this.loader = wayPointLoader;
    }

    @Override
    public WaypointTempDao call(DaoSession daoSession) {
        return daoSession != null ? daoSession.getWaypointTempDao() : null;
    }
}
