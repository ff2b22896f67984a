/*
 * Loads every waypoint of the given track, sorted by time. A null DAO, a query exception or an
 * empty result all give null, so the next step must handle null rather than an empty list.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.Track;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

class WaypointQueryFunc implements Func1<WaypointDao, List<Waypoint>>{
	
	final WayPointCalculator owner;
	final Track track;

	WaypointQueryFunc(WayPointCalculator owner, Track track){
		this.owner = owner;
		this.track = track;
	}

	@Override
	public List<Waypoint> call(WaypointDao waypointDao) {
		List<Waypoint> list = null;
		
		if (waypointDao == null) 
			return list;
		
		try {
			QueryBuilder<Waypoint> waypointQueryBuilder = waypointDao.queryBuilder();
			waypointQueryBuilder.where(
					WaypointDao.Properties.trackId.eq(track.getTrackId())
					);
			
			// Ascending time keeps the waypoints in recorded order for the pace and distance
			// calculation that follows.
			waypointQueryBuilder.orderAsc(WaypointDao.Properties.time);
			List<Waypoint> waypointList = waypointQueryBuilder.list();
			list = waypointList;
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		if (list == null || list.size() <= 0) 
			list = null;
		
		return list;
	}

}
