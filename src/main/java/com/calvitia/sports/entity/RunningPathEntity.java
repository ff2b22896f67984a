/*
 * Holds one recorded point of a running path as a plain mutable data object: three string
 * identifiers (Id, SId, RunningId), a record time, latitude, longitude and altitude with an
 * accuracy value, an index, a distance, elapsed seconds, two int type codes and two speeds. Every
 * field is public and is also reachable through a getter and setter pair that reads or writes that
 * same field with no checks or conversions. Callers can therefore mix direct field access and
 * accessors.
 */
package com.calvitia.sports.entity;

public class RunningPathEntity {
    public String Id;
    public String SId;
    public String RunningId;
    /**
     * RecordTime, TotalSeconds and the distance and speed fields are doubles, so fractional values
     * are kept as given; no unit conversion happens in any accessor.
     */
    public double RecordTime;
    public double Latitude;
    public double Longitude;
    public double Altitude;
    public double Accuracy;
    /**
     * Index is a long, unlike the int type codes, so its getter and setter take and return long.
     */
    public long Index;
    public double CurrDistance;
    /**
     * LocationType and PointType are plain int codes; this class defines no allowed values and
     * checks none.
     */
    public int LocationType;
    public int PointType;
    public double TotalSeconds;
    public double LocationSpeed;
    public double RealTimeSpeed;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSId() {
        return SId;
    }

    public void setSId(String SId) {
        this.SId = SId;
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
        RecordTime = recordTime;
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
        Index = index;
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
}
