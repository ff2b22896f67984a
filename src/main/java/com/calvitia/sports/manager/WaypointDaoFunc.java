/*
 * First map step of loadRecordWayPoints. It turns the session into its waypoint DAO, or passes
 * null on when there is no session, so the query step then returns null.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.WaypointDao;

import rx.functions.Func1;

class WaypointDaoFunc implements Func1<DaoSession, WaypointDao> {

    final WayPointLoader loader;

    WaypointDaoFunc(WayPointLoader wayPointLoader) {
        this.loader = wayPointLoader;
    }

    @Override
    public WaypointDao call(DaoSession daoSession) {
        return daoSession != null ? daoSession.getWaypointDao() : null;
    }
}
