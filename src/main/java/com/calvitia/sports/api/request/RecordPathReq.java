/*
 * One location sample of a run: time, coordinates, altitude, accuracy, distance, total seconds,
 * its index, point type, location type and two speeds. Unlike the other requests it does not
 * extend BaseRequestInfo and has no resourceName. getPathsByWaypoints builds these from Waypoint
 * objects, one per point in list order, using UserManager2 for the user id and TimeUtils for the
 * time.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.Waypoint;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RecordPathReq {
    public String Id;
    public long UserId;
    public String RunningId;
    public double RecordTime;//记录时间
    public double Latitude;//纬度
    public double Longitude;//经度
    public double Altitude;//海拔
    public double Accuracy;//精确度
    public long Index;//当前点在该条记录中的序号
    public int PointType;//点类型
    public double CurrDistance;
    public int LocationType;//定位模式
    public double TotalSeconds;
    public double LocationSpeed;
    public double RealTimeSpeed;

    public int getPointType() {
        return PointType;
    }

    public void setPointType(int pointType) {
        PointType = pointType;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getRunningId() {
        return RunningId;
    }

    public void setRunningId(String runningId) {
        RunningId = runningId;
    }

    public double getRecordTime() {
        return RecordTime;
    }

    public void setRecordTime(double recordTime) {
        this.RecordTime = recordTime;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getAltitude() {
        return Altitude;
    }

    public void setAltitude(double altitude) {
        Altitude = altitude;
    }

    public double getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(double accuracy) {
        Accuracy = accuracy;
    }

    public long getIndex() {
        return Index;
    }

    public void setIndex(long index) {
        this.Index = index;
    }

    public double getCurrDistance() {
        return CurrDistance;
    }

    public void setCurrDistance(double currDistance) {
        CurrDistance = currDistance;
    }

    public int getLocationType() {
        return LocationType;
    }

    public void setLocationType(int locationType) {
        LocationType = locationType;
    }

    public double getTotalSeconds() {
        return TotalSeconds;
    }

    public void setTotalSeconds(double totalSeconds) {
        TotalSeconds = totalSeconds;
    }

    public double getLocationSpeed() {
        return LocationSpeed;
    }

    public void setLocationSpeed(double locationSpeed) {
        LocationSpeed = locationSpeed;
    }

    public double getRealTimeSpeed() {
        return RealTimeSpeed;
    }

    public void setRealTimeSpeed(double realTimeSpeed) {
        RealTimeSpeed = realTimeSpeed;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Returns a list of the same size and order as points, so an empty input gives an empty list.
     * Each waypoint must have non-null accuracy, distance, total time and speed, since those are
     * unboxed; pedometer count and type fall back to 0.
     */
    public static List<RecordPathReq> getPathsByWaypoints(List<Waypoint> points, boolean isGps) {
        // Read once before the loop so every record gets the same user id; setUserId takes a long,
        // so this id must not be null.
        Long uid = UserManager2.getUserId();

        List<RecordPathReq> list = new ArrayList<RecordPathReq>(points.size());
        for (int i = 0; i < points.size(); i++) {
            Waypoint point = points.get(i);
            RecordPathReq req = new RecordPathReq();

            req.setUserId(uid);
            // The track id becomes its text form by concatenation, e.g. track 42 gives "42".
            req.setRunningId("" + point.getTrackId());
            req.setRecordTime(TimeUtils.convertTimeForServer(point.getTime()));
            req.setLatitude(point.getLatitude());
            req.setLongitude(point.getLongitude());
            req.setAltitude(point.getAltitude());
            // Accuracy and distance pass through float before widening to double, so they keep
            // only float precision.
            req.setAccuracy(point.getAccuracy().floatValue());
            req.setCurrDistance(point.getDistance().floatValue());
            // longValue drops any fraction before storing as double, e.g. 12.7 becomes 12.0.
            req.setTotalSeconds(point.getTotalTime().longValue());
            // Position in the input list starting at 0.
            req.setIndex(i);

            // With isGps set, a point whose accuracy equals
            // EasySharedPreference.RECORD_STATE_PAUSE gets location type 8 and any other gets 7;
            // without isGps every point gets 7.
            if (isGps) {
                if (point.getAccuracy().floatValue() == EasySharedPreference.RECORD_STATE_PAUSE) {
                    req.setLocationType(8);
                } else {
                    req.setLocationType(7);
                }
            } else {
                req.setLocationType(7);
            }

            // The same waypoint speed fills both LocationSpeed and RealTimeSpeed.
            req.setLocationSpeed(point.getSpeed().floatValue());
            req.setRealTimeSpeed(point.getSpeed().floatValue());
            // A random UUID, a vertical bar, then the pedometer count or 0 when null; a count of
            // 350 ends in "|350".
            req.setId(UUID.randomUUID().toString() + "|" + (point.getPedometerCount() != null ? point.getPedometerCount().longValue() : 0L));//流水号
            req.setPointType(point.getType() != null ? point.getType().intValue() : 0);


            list.add(req);
        }

        return list;
    }

}
