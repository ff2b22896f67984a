/*
 * Carries personal-best records as public fields with no accessors or logic. Most records come as
 * a triple: a measured value, a datetime kept as a String, and a long sid. Three totals close the
 * list.
 */
package com.calvitia.sports.entity;

public class ServerPbEntity {
    public long _uid;
    public long _longest_run_seconds;
    public String _longest_run_datetime;
    public long _longest_run_sid;
    /**
     * Pace is a double, while the duration records around it are whole seconds in longs.
     */
    public double _furthest_pace;
    public String _furthest_pace_datetime;
    public long _furthest_pace_sid;
    public long _5km_pb_seconds;
    public String _5km_pb_datetime;
    public long _5km_pb_sid;
    public long _10km_pb_seconds;
    public String _10km_pb_datetime;
    public long _10km_pb_sid;
    public long _half_marathon_seconds;
    public String _half_marathon_datetime;
    public long _half_marathon_sid;
    public long _malaysia_seconds;
    public String _malaysia_datetime;
    public long _malaysia_sid;
    public double _furthest_run_distance;
    public String _furthest_run_datetime;
    public long _furthest_run_sid;
    public long _total_seconds;
    public long _total_calories;
    public double _total_distance;
}
