/*
 * A mutable holder for one track's aggregated statistics: distance, pace, climb and descent, speed
 * range, altitude range, bounding box, total time, current kilometres and step count. Running
 * totals grow through the add methods, and every other value is replaced through setters. No
 * method checks ranges or keeps fields consistent with each other. Calories are not stored but
 * computed from the current distance on every call, and the bounding box is exposed as two LatLng
 * corners built from the four min and max coordinates.
 */
package com.calvitia.sports.data;

import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.utils.TrackCalculator;

public class TrackSummary {

    /**
     * Every field starts at zero, so an untouched summary reports both bounding-box corners at
     * 0,0.
     */
    private long trackId = 0L;
    private double distance = 0.0d;
    private long speedPace = 0L;
    private double totalUp = 0;
    private double totalDown = 0;
    private float maxSpeed = 0.0f;
    private float minSpeed = 0.0f;
    private float avgSpeed = 0.0f;
    private double highAltitude = 0.0d;
    private double lowAltitude = 0.0d;
    private double minLat = 0.0d;
    private double minLng = 0.0d;
    private double maxLat = 0.0d;
    private double maxLng = 0.0d;
    private long totalTime = 0L;
    private long currentKilometers = 0L;
    /**
     * Changed either by replacement through setPedometerCount or by accumulation through
     * addPedometerCount.
     */
    private long pedometerCount = 0L; //计步数
    
    public long getPedometerCount() {
        return pedometerCount;
    }
    public void setPedometerCount(long pedometerCount) {
        this.pedometerCount = pedometerCount;
    }
    
    public void addPedometerCount(long count) {
        // Adds to the running step count; a negative count subtracts.
        this.pedometerCount += count;
    }

    public void setTrackId(long id){
        this.trackId = id;
    }

    public long getTrackId(){
        return this.trackId;
    }

    public void setDistance(double distance){
        this.distance = distance;
    }

    public void addDistance(double distance){
        // Accumulates onto the current value. Adding 120.5 and then 80 to 0 gives 200.5, while
        // setDistance replaces the total outright.
        this.distance += distance;
    }

    public double getDistance(){
        return this.distance;
    }

    public long getTotalCalorie(){
        // Recomputed from distance on each call, so it follows later addDistance calls without
        // needing its own setter.
        return TrackCalculator.getTotalCal(this.distance);
    }

    public void setSpeedPace(long speedPace){
        this.speedPace = speedPace;
    }

    public long getSpeedPace(){
        return this.speedPace;
    }

    public void setTotalUp(double totalUp){
        this.totalUp = totalUp;
    }

    public void addTotalUp(double up){
        // Adds to the climb total; setTotalUp replaces it instead.
        this.totalUp += up;
    }

    public double getTotalUp(){
        return this.totalUp;
    }

    public void setTotalDown(double totalDown){
        this.totalDown = totalDown;
    }

    public void addTotalDown(double down){
        // Adds to the descent total; setTotalDown replaces it instead.
        this.totalDown += down;
    }

    public double getTotalDown(){
        return this.totalDown;
    }

    public void setMaxSpeed(float maxSpeed){
        this.maxSpeed = maxSpeed;
    }

    public float getMaxSpeed(){
        return this.maxSpeed;
    }

    public void setMinSpeed(float minSpeed){
        this.minSpeed = minSpeed;
    }

    public float getMinSpeed(){
        return this.minSpeed;
    }

    public void setAvgSpeed(float avgSpeed){
        this.avgSpeed = avgSpeed;
    }

    public float getAvgSpeed(){
        return this.avgSpeed;
    }

    public LatLng getSouthWest(){
        // Builds a new LatLng on each call from minLat and minLng, so later setter calls show up
        // in the next call.
        return new LatLng(this.minLat,this.minLng);
    }

    public LatLng getNorthEast(){
        // Pairs maxLat with maxLng. Together with getSouthWest it describes the track's bounding
        // box.
        return new LatLng(this.maxLat,this.maxLng);
    }

    public void setHighAltitude(double altitude){
        this.highAltitude = altitude;
    }

    public double getHighAltitude(){
        return this.highAltitude;
    }

    public void setLowAltitude(double altitude){
        this.lowAltitude = altitude;
    }

    public double getLowAltitude(){
        return this.lowAltitude;
    }

    public void setMinLat(double lat){
        this.minLat = lat;
    }
    public double getMinLat(){
        return this.minLat;
    }

    public void setMinLng(double lng){
        this.minLng = lng;
    }
    public double getMinLng(){
        return this.minLng;
    }

    public void setMaxLat(double lat){
        this.maxLat = lat;
    }
    public double getMaxLat(){
        return this.maxLat;
    }

    public void setMaxLng(double lng){
        this.maxLng = lng;
    }
    public double getMaxLng(){
        return this.maxLng;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getCurrentKilometers() {
        return currentKilometers;
    }

    public void setCurrentKilometers(long currentKilometers) {
        this.currentKilometers = currentKilometers;
    }
}
