/*
 * Turns a recorded list of Android Location points into sport statistics in one pass: distance,
 * moving time, climb and descent, altitude and speed range, a bounding box, per-kilometre splits
 * and a calorie estimate. Points whose accuracy equals EasySharedPreference.RECORD_STATE_PAUSE act
 * as pause markers, and the time and distance between a pause and the next real point are left
 * out. calculationWaypointsNormal stores its results in fields read through the getters, then
 * hands distance, pace and calories to the IWaypointAnalysis callback;
 * calculationWaypointsJustDistance only reports distance. getLatlngs separately cuts the same kind
 * of list into map polyline segments at the pause markers.
 */
package com.calvitia.sports.utils;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.maps2d.model.LatLng;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.stats.TrackStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据位置点列表，计算运动记录的相关结果
 */
public class WaypointAnalysis {
	// 全部总时间
	private long totalRecordTime;
	// 总的路程
	private float totalDistance = 0.0f;
	/**
	 * Receives the totals at the end of each calculation pass; when null, results are only kept in
	 * fields.
	 */
	private IWaypointAnalysis mITrackAnalysis;

	/**
	 * Rebuilt on each calculationWaypointsNormal call: one entry per completed kilometre plus a
	 * final entry for the remaining distance.
	 */
	private List<TrackStatistics> trackStatisticses = new ArrayList<>();//记录每一公里的配速
	/**添加开始时间字段，运动记录开始时间
	 */
	private long mStartTime;
	// 卡路里
	private long calorie;
	/** 位置点列表 */
	private List<Location> mMyLocations;
	// 休息系数
	private static final double RESTING_VO2 = 3.5;
	/**
	 * Taken from the current user at construction, or 60 when UserManager2 has no current user;
	 * used only as the multiplier in the calorie estimate.
	 */
	private double weight;// 用户的体重
	/** 暂停次数*/
	private int times;
	
	/**
	 * Time of the first real point in the last normal pass; stays 0 if no point was processed.
	 */
	public long getStartTime() {
		return mStartTime;
	}

	// 一公里内花费的最小毫秒数（最快）
	private long mMinSpeedPace = Long.MAX_VALUE;

	/**
	 * Fastest whole-kilometre split in milliseconds; stays Long.MAX_VALUE until a split of
	 * positive duration is recorded, and is not reset between passes.
	 */
	public long getMinSpeedPace() {
		return mMinSpeedPace;
	}

	// 一公里内花费的最大毫秒数（最慢）
	private long mMaxSpeedPace = 0;

	public long getMaxSpeedPace() {
		return mMaxSpeedPace;
	}

	/**
	 * Reset to the current point's speed after each split, so once a pass ends these describe only
	 * the final partial kilometre.
	 */
	private Float maxSpeed = 0.0f;//记录最大速度
	private Float minSpeed = 0.0f;
	private Float avgSpeed = 0.0f;

	// 每公里分段时上次经历的毫秒数
	private long mLastSpeedPace = 0;

	public Float getMinSpeed() {
		return minSpeed;
	}

	private Double highAltitude = 0.0;
	private Double lowAltitude = 0.0;
	private Double totalUp = 0.0;
	private Double totalDown = 0.0;
	private LatLng northEast;
	private LatLng southWest;

	private long mSpeedPace = 0;

	/**
	 * Average pace from the last normal pass: moving milliseconds divided by metres, which equals
	 * seconds per kilometre.
	 */
	public long getSpeedPace() {
		return mSpeedPace;
	}

	public long getLastSpeedPace() {
		return mLastSpeedPace;
	}

	/**
	 * 通知任务完成
	 */
	private void notifyFinish(float totalDistance, long speed_seconds_per_kilometer, double calorie) {
		if (mITrackAnalysis != null) {
			mITrackAnalysis.waypointAnalysis(this, totalDistance, speed_seconds_per_kilometer,calorie);
		}
	}
	/**
	 * Keeps the list by reference; each calculation copies it at call time, so points added later
	 * are picked up by the next pass.
	 */
	public WaypointAnalysis(List<Location> locations, IWaypointAnalysis trackAnalysis) {
		this.mMyLocations = locations;
		this.weight = UserManager2.getInstance().currentUser == null?60:Double.valueOf(UserManager2.getInstance().currentUser.getWeight()).doubleValue();//get user weight
		mITrackAnalysis = trackAnalysis;
	}

	public void amountNewWaypoint(Location oldLocation,Location newLocation){
	}
	
	public List<TrackStatistics> getPaceForEachKilometer() {
		return trackStatisticses;
	}
	
	
	/**
	 * Dividing by 1/60 multiplies by 60, turning metres per second into metres per minute; e.g. 3
	 * m/s at gradient 0 gives 0.2 × 180 + 3.5 = 39.5.
	 */
	private static double getRunningVo2(double aSpeed, double aGradient) {
		// 米/秒 换算为 米/分钟
		double mSpeed = (aSpeed / (1.0 / 60));
		return 0.2 * mSpeed + 0.9 * mSpeed * aGradient + RESTING_VO2;
	}
	
	/**
	 * 计算位置点列表，填写相关数据；需要在后台任务中运行
	 */
	public void calculationWaypointsNormal() {
		// A null list does nothing and fires no callback; an empty list still fires it with zero
		// distance, pace and calorie.
		if (mMyLocations != null) {
			float totalDistance = 0.0f;// total recorded distance
			long totalRecordTime = 0;// total recorded time
			long speedPace = 0;// 获得平均配速
			int i = 1;
			double calorie = 0.0;// total calorie
			totalUp = 0.0;// total altitude up
			totalDown = 0.0;// total altitude down

			trackStatisticses.clear();
			Location previousMyLocation = null;// previous Location
			boolean isPause = false;// pause point
			Location pauseLocation = null;
			// Iterates a snapshot so points appended to the shared list during the pass don't
			// affect it.
			List<Location> myLocationsCopy = new ArrayList<>(mMyLocations);
			for (Location myLocation : myLocationsCopy) {
				// A pause marker is never measured, and the points that follow at exactly its
				// latitude and longitude are skipped too.
				if (myLocation.getAccuracy() == EasySharedPreference.RECORD_STATE_PAUSE) {
					isPause = true;
					pauseLocation = myLocation;
					continue;
				} else if (isPause && pauseLocation.getLatitude() == myLocation.getLatitude() && pauseLocation.getLongitude() == myLocation.getLongitude()) { // 暂停点
					isPause = true;
					continue;
				}
				// create another Location for calculating data
				Location cloneMyLocation = new Location(myLocation.getProvider());
				cloneMyLocation.setExtras(myLocation.getExtras());
				cloneMyLocation.setAccuracy(myLocation.getAccuracy());
				cloneMyLocation.setLatitude(myLocation.getLatitude());
				cloneMyLocation.setLongitude(myLocation.getLongitude());
				cloneMyLocation.setAltitude(myLocation.getAltitude());
				cloneMyLocation.setBearing(myLocation.getBearing());
				cloneMyLocation.setSpeed(myLocation.getSpeed());
				cloneMyLocation.setTime(myLocation.getTime());
				// The first real point after a pause becomes the new anchor without adding
				// distance, time or calories, so the paused gap is excluded from every total.
				if (isPause) {
					isPause = false;
					previousMyLocation = cloneMyLocation;
					continue;
				} else if (previousMyLocation == null) {
					previousMyLocation = cloneMyLocation;
					mStartTime = myLocation.getTime();
					//get Startpoint
					minLat = myLocation.getLatitude();
					minLng = myLocation.getLongitude();
					maxLat = myLocation.getLatitude();
					maxLng = myLocation.getLongitude();
					highAltitude = myLocation.getAltitude();
					lowAltitude = myLocation.getAltitude();
					maxSpeed = myLocation.getSpeed();
					minSpeed = myLocation.getSpeed();
					continue;
				}else{
					if (myLocation.getLatitude() < minLat) {// Get minLat
						minLat = cloneMyLocation.getLatitude();
					}
					if (myLocation.getLongitude() < minLng) {// Get minLng
						minLng = cloneMyLocation.getLongitude();
					}
					if (myLocation.getLatitude() > maxLat) {// Get maxLat
						maxLat = cloneMyLocation.getLatitude();
					}
					if (myLocation.getLongitude() > maxLng) {// Get maxLng
						maxLng = cloneMyLocation.getLongitude();
					}
	
					// get altitude
					if (myLocation.getAltitude() > highAltitude) {
						highAltitude = myLocation.getAltitude();
					}
					if (myLocation.getAltitude() < lowAltitude) {
						lowAltitude = myLocation.getAltitude();
					}
					if (myLocation.getAltitude() - previousMyLocation.getAltitude() > 0) {
						totalUp += myLocation.getAltitude() - previousMyLocation.getAltitude();
					}
					// Descents are added as negative differences, so totalDown is zero or
					// negative.
					if (myLocation.getAltitude() - previousMyLocation.getAltitude() < 0) {
						totalDown += myLocation.getAltitude() - previousMyLocation.getAltitude();
					}
	
					//get maxSpeed and minSpeed
					if (myLocation.getSpeed() > maxSpeed) {
						maxSpeed = myLocation.getSpeed();
					}
					if (myLocation.getSpeed() < minSpeed) {
						minSpeed = myLocation.getSpeed();
					}
					//两点间花费的毫秒数
					long timeSpan = myLocation.getTime() - previousMyLocation.getTime();
					totalRecordTime += timeSpan;
					LogUtils.d("", "test mLastMyLocation.distanceTo(myLocation)" + previousMyLocation.distanceTo(cloneMyLocation));
					LogUtils.d("", "test mLastMyLocation.getAccuracy()" + previousMyLocation.getAccuracy());
					LogUtils.d("", "test mLastMyLocation.getTime()" + previousMyLocation.getTime());
					//总共运动的路程
					totalDistance += previousMyLocation.distanceTo(cloneMyLocation);
	
					// i is the next whole kilometre to pass, e.g. at 1003 m, 1.003 > 1 records
					// split 1 and i becomes 2; only one split is recorded per point, so a step
					// crossing two boundaries leaves the second for the next point, if any.
					if (totalDistance / 1000.0f > i) { // 每满一公里记录一次
						i = i + 1;
						//单公里的配速
						long pace = (totalRecordTime - speedPace);
						mLastSpeedPace = pace;
						LogUtils.d("", "====pace=" + pace);
						if (pace > mMaxSpeedPace) {
							mMaxSpeedPace = pace;
						}
						// Zero-length splits are kept out of the fastest value.
						if (pace < mMinSpeedPace && pace > 0) {
							mMinSpeedPace = pace;
						}
	
						//total配速
						speedPace = speedPace + pace;
						Bundle mBundle = myLocation.getExtras();
						if (mBundle == null) {
							mBundle = new Bundle();
						}
						// Marks the original point as a kilometre boundary with the cumulative
						// moving time in milliseconds.
						mBundle.putLong("time", totalRecordTime);
						mBundle.putBoolean("kilometer", true);
						myLocation.setExtras(mBundle);
	
						// 记录每一公里
						TrackStatistics mTrackStatistics = new TrackStatistics();
						mTrackStatistics.setTotalTime(totalRecordTime/1000);
						mTrackStatistics.setPaceSpeed(pace/1000);
						// Midpoint of the lowest and highest point speed seen during this
						// kilometre, not a time-weighted mean.
						mTrackStatistics.setAverageSpeed((minSpeed + maxSpeed) / 2);
						mTrackStatistics.setDistanceNumber(i - 1);
						trackStatisticses.add(mTrackStatistics);
	
						// after recording PaceForEachKilometer then reset the maxSpeed and minSpeed,prepare for next kilometer
						maxSpeed = myLocation.getSpeed();
						minSpeed = myLocation.getSpeed();
					}
	
					// 计算卡路里
					calorie += getCalorieWithMyLocationStartEnd(previousMyLocation, cloneMyLocation, weight);
	
					//将本次的数据标记为上次
					previousMyLocation = cloneMyLocation;//assign the current Location to the next recodeMyLocation.
				}
			}
			TrackStatistics mTrackStatistics = new TrackStatistics();
			mTrackStatistics.setTotalTime(this.totalRecordTime);
			// Distance beyond the last whole kilometre; e.g. 2400 m with i = 3 leaves 400 m.
			float lastSplitDistance = totalDistance - (i - 1) * 1000.0f;
			// Unlike the per-kilometre entries, this pace is milliseconds per metre, which equals
			// seconds per kilometre; e.g. 240000 ms over 400 m gives 600, and zero remaining
			// distance gives 0.
			mTrackStatistics.setPaceSpeed(lastSplitDistance > 0 ? (long) ((totalRecordTime - speedPace) / lastSplitDistance) : 0);
			mTrackStatistics.setAverageSpeed((minSpeed + maxSpeed)/2);
			// Fractional kilometres covered, e.g. 2.4 for 2400 m.
			mTrackStatistics.setDistanceNumber(totalDistance/1000);
			trackStatisticses.add(mTrackStatistics);
			
			// With no processed points these corners keep the bounds' earlier values, which start
			// at 0.
			southWest = new LatLng(minLat, minLng);
			northEast = new LatLng(maxLat, maxLng);
			LogUtils.d("", "====mMaxSpeedPace=" + mMaxSpeedPace);
			LogUtils.d("", "====m MinSpeedPace=" + mMinSpeedPace);
			LogUtils.d("", "moveingTime=" + totalRecordTime);
			LogUtils.d("", "moveingTime distance=" + totalDistance);
			// Milliseconds per metre equals seconds per kilometre; zero distance yields 0.
			speedPace = totalDistance > 0 ? (long)(totalRecordTime/totalDistance) : 0;
			LogUtils.d("", "====speedPace=" + speedPace);
			//时间
			this.mSpeedPace = speedPace;// 平均每公里的秒数
			//距离
			this.totalDistance = totalDistance;// total distance of this
			//卡路里
			this.calorie = (long)calorie;

			//通知完成
			notifyFinish(totalDistance, this.mSpeedPace,calorie);
		}
	}
	
	/**
	 * Pause markers close the current segment and are themselves dropped; e.g. A, B, pause, C
	 * gives [[A, B], [C]]. A leading or repeated marker adds an empty segment, while an empty
	 * trailing one is omitted.
	 */
	public synchronized List<ArrayList<LatLng>> getLatlngs(List<Location> locations) {
		List<Location> myLocationsCopy = new ArrayList<>(locations);
		ArrayList<LatLng> mLatlngs = new ArrayList<>();
		List<ArrayList<LatLng>> latLngsList = new ArrayList<>();
		for (Location l : myLocationsCopy) {
			if (l.getAccuracy() == EasySharedPreference.RECORD_STATE_PAUSE) {// 如果遇到暂停点，则将之前的列表加入到组，并重新初始化列表
				latLngsList.add(mLatlngs);
				mLatlngs = new ArrayList<>();
				continue;
			}
			mLatlngs.add(new LatLng(l.getLatitude(), l.getLongitude()));
		}
		if (mLatlngs.size() > 0) {
			latLngsList.add(mLatlngs);
		}
		return latLngsList;
	}
	
	/**
	 * 根据位置点列表，计算距离；需要在后台任务中运行
	 */
	public void calculationWaypointsJustDistance() {
		if (mMyLocations != null) {
			float totalDistance = 0.0f;// total recorded distance
			Location previousMyLocation = null;// previous Location
			Location pauseLocation = null;
			List<Location> myLocationsCopy = new ArrayList<>(mMyLocations);
			for (Location myLocation : myLocationsCopy) {
				if (myLocation.getAccuracy() == EasySharedPreference.RECORD_STATE_PAUSE) {
					pauseLocation = myLocation;
					previousMyLocation = null;
					continue;
				} else if (pauseLocation != null && pauseLocation.getLatitude() == myLocation.getLatitude() && pauseLocation.getLongitude() == myLocation.getLongitude()) { // 暂停点
					continue;
				}
				if (previousMyLocation == null) {
					pauseLocation = null;
					previousMyLocation = myLocation;
					continue;
				}
				// 运动总距离
				totalDistance += previousMyLocation.distanceTo(myLocation);
				//将本次的数据标记为上次
				previousMyLocation = myLocation;//assign the current Location to the next reset recodeMyLocation.
			}
			notifyFinish(totalDistance, 0, 0.0f);
		}
	}

	public float getDistance() {
		return totalDistance;
	}
	/**
	 * Returns what setTotalTime stored; calculationWaypointsNormal keeps its moving time in a
	 * local and does not assign this field.
	 */
	public long getTotalTime() {
		return totalRecordTime;
	}
	public void setTotalTime(long totalTime) {
		this.totalRecordTime = totalTime;
	}
	public long getCalorie() {
		return calorie;
	}
	public int getTimes() {//停顿次数
		return times;
	}
	public LatLng getNorthEast() {
		return northEast;
	}
	public LatLng getSouthWest() {
		return southWest;
	}
	public Double getTotalDown() {
		return totalDown;
	}
	public Double getTotalUp() {
		return totalUp;
	}
	public Double getLowAltitude() {
		return lowAltitude;
	}
	public Double getHighAltitude() {
		return highAltitude;
	}
	public Float getMaxSpeed() {
		return maxSpeed;
	}
	public Float getAvgSpeed() {
		return avgSpeed;
	}

	public List<Location> getLocations() {
		return mMyLocations;
	}

	/**
	 * The last stored element, which may itself be a pause marker.
	 */
	public Location getLastLocation() {
		if (mMyLocations != null && mMyLocations.size() > 0) {
			return mMyLocations.get(mMyLocations.size()-1);
		} else {
			return null;
		}
	}
	/**
	 * Converts the segment from milliseconds to minutes, then scales vo2 × minutes × weight ×
	 * 0.001 by 5; e.g. 3 m/s for 60000 ms at weight 60 gives 39.5 × 1 × 60 × 0.001 × 5 = 11.85.
	 */
	private double getCalorieWithMyLocationStartEnd(Location aStartLocation, Location aEndLocation, double weight) {
		double speed = (aStartLocation.getSpeed() + aEndLocation.getSpeed()) / 2.0;
		double mins = (aEndLocation.getTime() - aStartLocation.getTime()) * 0.001 * (1.0 / 60);
		double vo2 = getRunningVo2(speed, 0);
		return ((vo2 * mins * weight * 0.001) * 5);
	}
	/**
	 * Bounding box of processed points, updated by calculationWaypointsNormal and turned into
	 * southWest and northEast at its end.
	 */
	public double minLat = 0.0,minLng = 0.0;
	public double maxLat = 0.0,maxLng = 0.0;
}
