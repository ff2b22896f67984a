/*
 * Map step that runs the waypoint calculation on whatever thread the Observable is subscribed on.
 * The incoming string is ignored and only triggers one emission.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.data.RunStatusData;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.utils.TrackCalculator;

import java.util.List;

import rx.functions.Func1;

class CalculateFunc implements Func1<String, WayPointCalculateRet> {

    final WayPointCalculator calculator;
    final RunStatusData params;
    final List waypoints;

    CalculateFunc(WayPointCalculator calculator, RunStatusData params, List wayPoints) {
        this.calculator = calculator;
        this.params = params;
        this.waypoints = wayPoints;
    }

    @Override
    public WayPointCalculateRet call(String s) {

        WayPointCalculateRet ret = new WayPointCalculateRet();
        // TrackCalculator fills the new result object in place from the params and waypoints
        // captured at construction.
        TrackCalculator.calculationWaypointsNormal(params, waypoints, ret);

        return ret;
    }
}
