package com.calvitia.sports.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.utils.TrackCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据运算结果
 */

public class WayPointCalculateRet implements Parcelable{
	private long trackId = 0;

	/** 跑步距离 */
	private double distance = 0;

	/** 运动时间 */
	private long movingTime = 0;

	/**
	 * Starts at 1, not 0: after n calls to addTotalTimeForSpeedPaceTimes it holds n + 1.
	 */
	private int totalTimeForSpeedPaceTimes = 1;

	/** 热量 */
	private double totalCalorie = 0;

	/**
	 * 配速
	 */
	private long speedPace = 0;

	/** 总上坡高度 */
	private double totalUp = 0;

	/** 总下坡高度 */
	private double totalDown = 0;

	/** 最大速度 */
	private float maxSpeed = 0;

	/** 最小速度 */
	private float minSpeed = 0;

	/** 平均速度 */
	private float avgSpeed = 0;

	/** 最高海拔 */
	private double highAltitude = 0;

	/** 最低海拔 */
	private double lowAltitude = 0;

	/**
	 * the circumscribed rectangle for the track
	 */
	private double minLat = 0;

	private double minLng = 0;

	private double maxLat = 0;

	private double maxLng = 0;

	private String custom1 = "";

	private String custom2 = "";
	
	private long slowSpeedPace = 0;
	
	private long fastSpeedPace = 0;
	
	/**
	 * Stays 10000 until setCheatType is called.
	 */
	private long cheatType = 10000L;
	
	private long totalTime = 0;
	

	private List<TrackStatistics> trackStatisticsList = new ArrayList<TrackStatistics> ();
	
	private List<KilometerMarker> kilometersList = new ArrayList<KilometerMarker>();
	
	
	/**
	 * Field order must mirror writeToParcel exactly. The statistics list comes first, the
	 * kilometer list follows custom2, and the four longs come last.
	 */
	public WayPointCalculateRet(Parcel in) {
		in.readList(this.trackStatisticsList, TrackStatistics.class.getClassLoader());
		trackId = in.readLong();
		distance = in.readDouble();
		movingTime = in.readLong();
		totalTimeForSpeedPaceTimes = in.readInt();
		totalCalorie = in.readDouble();
		speedPace = in.readLong();
		totalUp = in.readDouble();
		totalDown = in.readDouble();
		maxSpeed = in.readFloat();
		minSpeed = in.readFloat();
		avgSpeed = in.readFloat();
		highAltitude = in.readDouble();
		lowAltitude = in.readDouble();
		minLat = in.readDouble();
		minLng = in.readDouble();
		maxLat = in.readDouble();
		maxLng = in.readDouble();
		custom1 = in.readString();
		custom2 = in.readString();
		in.readList(this.kilometersList, KilometerMarker.class.getClassLoader());
		slowSpeedPace = in.readLong();
		fastSpeedPace = in.readLong();
		cheatType = in.readLong();
		totalTime = in.readLong();
	}

	public WayPointCalculateRet() {
		super();
	}

	public long getCheatType() {
		return cheatType;
	}

	public void setCheatType(long cheatType) {
		this.cheatType = cheatType;
	}

	public void setTrackId(long id) {
		trackId = id;
	}

	public long getTrackId() {
		return trackId;
	}

	/**
	 * Replaces the list outright. If the new list is null, addTrackStatistics throws, while
	 * clearTrackStatistics and getTrackStatisticsJsonArray check for null.
	 */
	public void setTrackStatisticses(List<TrackStatistics> statisticsList) {
		trackStatisticsList = statisticsList;
	}

	/**
	 * Returns the stored list itself, so changes made by callers change this object.
	 */
	public List<TrackStatistics> getPaceForEachKilometer() {
		return trackStatisticsList;
	}
	
	/**
	 * Null entries are skipped.
	 */
	public void addTrackStatistics(TrackStatistics ts) {
		if (ts != null) {
			trackStatisticsList.add(ts);
		}
	}
	
	public void clearTrackStatistics() {
		if (null != trackStatisticsList) {
			trackStatisticsList.clear();
		}
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void addDistance(double distance) {
		this.distance += distance;
	}

	public double getDistance() {
		return this.distance;
	}

	public void setMoveingTime(long movingTime) {
		this.movingTime = movingTime;
	}

	public void addMoveingTime(long movingTime) {
		this.movingTime += movingTime;
	}

	public long getMoveingTime() {
		return this.movingTime;
	}

	public void setTotalTimeForSpeedPaceTimes(int timestimes) {
		this.totalTimeForSpeedPaceTimes = timestimes;
	}

	public void addTotalTimeForSpeedPaceTimes() {
		this.totalTimeForSpeedPaceTimes++;
	}

	public int getTotalTimeForSpeedPaceTimes() {
		return totalTimeForSpeedPaceTimes;
	}

	public void setTotalCalorie(double totalCalorie) {
		this.totalCalorie = totalCalorie;
	}

	public void addTotalCalorie(double totalCalorie) {
		this.totalCalorie += totalCalorie;
	}

	/**
	 * Computed from distance through TrackCalculator on every call and returned as a long.
	 */
	public long getTotalCalorie() {
		// 根据距离计算热量
		return TrackCalculator.getTotalCal(distance);
	}

	public void setSpeedPace(long speedPace) {
		this.speedPace = speedPace;
	}

	public long getSpeedPace() {
		return speedPace;
	}

	public void setTotalUp(double totalUp) {
		this.totalUp = totalUp;
	}

	public void addTotalUp(double totalUp) {
		this.totalUp += totalUp;
	}

	public double getTotalUp() {
		return totalUp;
	}

	public void setTotalDown(double totalDown) {
		this.totalDown = totalDown;
	}

	public void addTotalDown(double totalDown) {
		this.totalDown += totalDown;
	}

	public double getTotalDown() {
		return totalDown;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public float getMaxSpeed() {
		return this.maxSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	/**
	 * Corner built from minLat and minLng; until the bounds are set, both corners are (0, 0).
	 */
	public LatLng getSouthWest() {
		return new LatLng(this.minLat, this.minLng);
	}

	public LatLng getNorthEast() {
		return new LatLng(this.maxLat, this.maxLng);
	}

	public void setHighAltitude(double altitude) {
		this.highAltitude = altitude;
	}

	public double getHighAltitude() {
		return this.highAltitude;
	}

	public void setLowAltitude(double altitude) {
		this.lowAltitude = altitude;
	}

	public double getLowAltitude() {
		return this.lowAltitude;
	}

	public void setMinLat(double minLat) {
		this.minLat = minLat;
	}

	public double getMinLat() {
		return this.minLat;
	}

	public void setMinLng(double minLng) {
		this.minLng = minLng;
	}

	public double getMinLng() {
		return this.minLng;
	}

	public void setMaxLat(double maxLat) {
		this.maxLat = maxLat;
	}

	public double getMaxLat() {
		return this.maxLat;
	}

	public void setMaxLng(double maxLng) {
		this.maxLng = maxLng;
	}

	public double getMaxLng() {
		return this.maxLng;
	}

	/**
	 * A null list gives an empty string; otherwise the result is the JSON array text of the
	 * statistics.
	 */
	public String getTrackStatisticsJsonArray() {
		if (trackStatisticsList == null) {
			return "";
		} else {
			 return JSONArray.toJSONString(trackStatisticsList);
		}
	}

	/**
	 * Replaces the whole list with the parsed result; TrackStatisticsTypeRef supplies the element
	 * type for fastjson.
	 */
	public void transString2TrackStatisticsList (String statisticsString) {
		trackStatisticsList = JSON.parseObject(statisticsString, new TrackStatisticsTypeRef(this));
	}
	
	/**
	 * 自定义字段
	 * @param custom1
	 */
	public void setCustom1(String custom1) {
		this.custom1 = custom1;
	}

	public String getCustom1() {
		return custom1;
	}

	/**
	 * 自定义字段
	 * @param custom2
	 */
	public void setCustom2(String custom2) {
		this.custom2 = custom2;
	}

	public String getCustom2() {
		return custom2;
	}

	public void setKilometersList(List<KilometerMarker> kmlist) {
		kilometersList = kmlist;
	}

	public List<KilometerMarker> getKilometersList() {
		return kilometersList;
	}
	
	/**
	 * Creates the list if a setter left it null; null markers are added as given.
	 */
	public void addKilometerMarker(KilometerMarker km) {
		if (kilometersList == null) {
			kilometersList = new ArrayList<KilometerMarker>();
		}
		kilometersList.add(km);
	}

	public void setSlowSpeedPace(long slowSpeedPace) {
		this.slowSpeedPace = slowSpeedPace;
	}

	public long getSlowSpeedPace() {
		return slowSpeedPace;
	}

	public void setFastSpeedPace(long fastSpeedPace) {
		this.fastSpeedPace = fastSpeedPace;
	}

	public long getFastSpeedPace() {
		return fastSpeedPace;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of writes is the contract with the Parcel constructor, so both must change
	 * together.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(trackStatisticsList);
		out.writeLong(trackId);
		out.writeDouble(distance);
		out.writeLong(movingTime);
		out.writeInt(totalTimeForSpeedPaceTimes);
		out.writeDouble(totalCalorie);
		out.writeLong(speedPace);
		out.writeDouble(totalUp);
		out.writeDouble(totalDown);
		out.writeFloat(maxSpeed);
		out.writeFloat(minSpeed);
		out.writeFloat(avgSpeed);
		out.writeDouble(highAltitude);
		out.writeDouble(lowAltitude);
		out.writeDouble(minLat);
		out.writeDouble(minLng);
		out.writeDouble(maxLat);
		out.writeDouble(maxLng);
		// Strings may be null; writeString and readString carry null through.
		out.writeString(custom1);
		out.writeString(custom2);
		out.writeList(kilometersList);
		out.writeLong(slowSpeedPace);
		out.writeLong(fastSpeedPace);
		out.writeLong(cheatType);
		out.writeLong(totalTime);

	}

	public long getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
	
	public final static Parcelable.Creator<WayPointCalculateRet> CREATOR= new WayPointCalculateRetCreator();
}
