package com.calvitia.sports;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded location of a track, stored through WaypointDao. type 1 marks a paused point;
 * status 1 a point left out of the charts. Sent between components as a Parcelable.
 */
public class Waypoint implements Parcelable {

    private Long id;
    private Long trackId;
    private Double latitude;
    private Double longitude;
    private Double altitude;
    private Float speed;
    private Float accuracy;
    private Long time;
    private Long type;
    private Long pedometerCount;
    private Float distance;
    private Long totalTime;
    private Integer status;

    public Waypoint() {
    }

    public Waypoint(Long id) {
        this.id = id;
    }

    /** Parameters follow field order, as the Dao reads the columns. */
    public Waypoint(Long id, Long trackId, Double latitude, Double longitude, Double altitude, Float speed, Float accuracy, Long time, Long type, Long pedometerCount, Float distance, Long totalTime, Integer status) {
        this.id = id;
        this.trackId = trackId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.time = time;
        this.type = type;
        this.pedometerCount = pedometerCount;
        this.distance = distance;
        this.totalTime = totalTime;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTrackId() {
        return trackId;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getPedometerCount() {
        return pedometerCount;
    }

    public void setPedometerCount(Long pedometerCount) {
        this.pedometerCount = pedometerCount;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    public Waypoint(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        trackId = (Long) in.readValue(Long.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        altitude = (Double) in.readValue(Double.class.getClassLoader());
        speed = (Float) in.readValue(Float.class.getClassLoader());
        accuracy = (Float) in.readValue(Float.class.getClassLoader());
        time = (Long) in.readValue(Long.class.getClassLoader());
        type = (Long) in.readValue(Long.class.getClassLoader());
        pedometerCount = (Long) in.readValue(Long.class.getClassLoader());
        distance = (Float) in.readValue(Float.class.getClassLoader());
        totalTime = (Long) in.readValue(Long.class.getClassLoader());
        status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Waypoint> CREATOR = new WaypointCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(id);
        out.writeValue(trackId);
        out.writeValue(latitude);
        out.writeValue(longitude);
        out.writeValue(altitude);
        out.writeValue(speed);
        out.writeValue(accuracy);
        out.writeValue(time);
        out.writeValue(type);
        out.writeValue(pedometerCount);
        out.writeValue(distance);
        out.writeValue(totalTime);
        out.writeValue(status);
    }

}
