/*
 * Maps a DaoSession to its waypoint DAO, passing null on when the session is null so that
 * WaypointQueryFunc returns null in turn.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.DaoSession;
import com.calvitia.sports.WaypointDao;

import rx.functions.Func1;

class WaypointDaoFunc2 implements Func1<DaoSession, WaypointDao>{
	final WayPointCalculator owner;

	WaypointDaoFunc2(WayPointCalculator owner) {
		this.owner = owner;
	}
	
	@Override
	public WaypointDao call(DaoSession daoSession) {
		WaypointDao waypointDao = null;
		if (daoSession != null) {
			waypointDao = daoSession.getWaypointDao();
		}
		
		return waypointDao;
	}
	
}
