/*
 * Rx mapping step that turns a track's waypoints into a WayPointCalculateRet: the track's own
 * totals are copied first, then TrackCalculator fills the waypoint-derived values using the run
 * status parameters.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.Track;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.data.RunStatusData;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.utils.TrackCalculator;

import java.util.List;

import rx.functions.Func1;

class WaypointCalculateFunc implements Func1<List<Waypoint>, WayPointCalculateRet>{
	final WayPointCalculator owner;
	final Track track;
	final RunStatusData params;
	
	WaypointCalculateFunc(WayPointCalculator owner, Track track, RunStatusData params) {
		this.owner = owner;
		this.track = track;
		this.params = params;
	}

	@Override
	public WayPointCalculateRet call(List<Waypoint> waypointList) {
		WayPointCalculateRet ret = new WayPointCalculateRet();
		
		ret.setAvgSpeed(track.getAvgSpeed());
		ret.setDistance(track.getDistance().floatValue());
		// Moving time starts equal to total time before the waypoint calculation runs.
		ret.setMoveingTime(track.getTotalTime());
		ret.setTotalTime(track.getTotalTime());
		ret.setTrackId(track.getTrackId());
		if (track.getDistance() > 0) {
			// Pace is totalTime × 1000 / distance, truncated to long; for example, 1800 and 5000
			// give 360. It is skipped at zero distance to avoid dividing by zero.
			ret.setSpeedPace((long) (track.getTotalTime() * 1000L / track.getDistance()));
		}
		
		TrackCalculator.calculationWaypointsNormal(waypointList, params, ret);
		
		return ret;
	}

	
}
