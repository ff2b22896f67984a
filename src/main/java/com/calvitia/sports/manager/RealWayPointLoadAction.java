/*
 * Final subscriber for loadRealWayPoints. It passes the converted temporary points to the
 * listener, if one was given; the value is null when no rows were found.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.Waypoint;

import java.util.List;

import rx.functions.Action1;

class RealWayPointLoadAction implements Action1<List<Waypoint>> {

    final WayPointLoader loader;
    final WayPointLoader.WayPointLoadListener listener;

    RealWayPointLoadAction(WayPointLoader wayPointLoader, WayPointLoader.WayPointLoadListener l) {
        this.loader = wayPointLoader;
        this.listener = l;
    }

    @Override
    public void call(List<Waypoint> waypoints) {

        if (listener != null) {
            listener.onWayPointLoadOver(waypoints);
        }
    }
}
