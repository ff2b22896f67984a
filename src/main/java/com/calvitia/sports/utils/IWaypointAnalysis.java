/*
 * Declares a callback that receives the latest waypoint analysis along with speed, pause and
 * distance.
 */
package com.calvitia.sports.utils;

/*****************************
 * @description:
 >> 该接口提供了计算跑步过程中配速
 ******************************/
public interface IWaypointAnalysis {
	void waypointAnalysis(WaypointAnalysis lastWaypoint,float speed,long pause,double distance);
}
