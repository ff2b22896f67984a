package com.calvitia.sports.entity;

/**
 * 比赛 GPS 数据
 */
public class CompetitionGPSPoint {

    /**
     * No unit is fixed for timestamp here; keep it the same across points.
     */
    public long timestamp;

    public double latitude;
    public double longitude;

    public double speed;  //速度 米/秒

    public int steps;

    public double distance; //距离 米

    public long errorCode; //错误码
}
