/*
 * Computes run statistics from recorded location points and step counts: bounding box, altitude
 * climb and descent, speed extremes, distance, moving time, calories, average speed and pace,
 * per-kilometre splits and a cheat classification. The servicecalculation methods update a
 * TrackSummary one reading at a time. The calculationWaypointsNormal overloads walk a whole
 * Waypoint list into a WayPointCalculateRet, build per-kilometre TrackStatistics and then call
 * cheatCheck, which reads those splits and so must run after them. Points whose accuracy equals
 * EasySharedPreference.RECORD_STATE_PAUSE split a track into gaps or segments. Pace is always time
 * × 1000 / distance, with 3600 when distance is at most 0.1.
 */
package com.calvitia.sports.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.calvitia.sports.App;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.data.KilometerMarker;
import com.calvitia.sports.data.RunStatusData;
import com.calvitia.sports.data.TrackSummary;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.entity.CheatRuleEntity;
import com.calvitia.sports.entity.ConfigEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.PbManager;
import com.calvitia.sports.stats.StepRecord;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.user.UserManager2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 运动距离计算管理者
public class TrackCalculator {

	private static final double baseMet = 3.5;

	// Waypoints计算
	public static void servicecalculationWaypoints(TrackPoint pre,
			TrackPoint current, TrackSummary data) {
		// A null point or summary leaves the summary untouched, including its pace and average
		// speed.
		if (current == null || data == null) {
			return;
		}
		// 精度为 -1110 的点是暂停标记
		if (current.getAccuracy().floatValue() == EasySharedPreference.RECORD_STATE_PAUSE) {
			// Returning here also skips the pace recompute below, so the summary keeps the pace
			// and average speed from the previous call.
			return;
		}
		// With no predecessor, the bounds, altitude range and speed range are seeded from this
		// single point and no distance is added.
		if (pre == null) {
			data.setMinLat(current.getLatitude());
			data.setMinLng(current.getLongitude());
			data.setMaxLat(current.getLatitude());
			data.setMaxLng(current.getLongitude());

			data.setHighAltitude(current.getAltitude());
			data.setLowAltitude(current.getAltitude());

			data.setMaxSpeed(current.getSpeed());
			data.setMinSpeed(current.getSpeed());
		} else if (pre.getAccuracy().floatValue() != EasySharedPreference.RECORD_STATE_PAUSE
				&& (pre.getType() == null || pre.getType().longValue() != 1)) {

			// Reached only when the predecessor is a real, non-type-1 point. After a pause marker
			// or a type 1 predecessor, no distance or climb is counted across the gap, though pace
			// is still recomputed below.
			if (current.getLatitude() < data.getMinLat()) {
				data.setMinLat(current.getLatitude());
			}
			if (current.getLongitude() < data.getMinLng()) {
				data.setMinLng(current.getLongitude());
			}

			if (current.getLatitude() > data.getMaxLat()) {
				data.setMaxLat(current.getLatitude());
			}
			if (current.getLongitude() > data.getMaxLng()) {
				data.setMaxLng(current.getLongitude());
			}

			if (current.getAltitude() > data.getHighAltitude()) {
				data.setHighAltitude(current.getAltitude());
			}
			if (current.getAltitude() < data.getLowAltitude()) {
				data.setLowAltitude(current.getAltitude());
			}

			// Climb and descent come from consecutive altitudes; addTotalDown receives the
			// negative difference, e.g. 120 then 115 passes -5.
			if ((current.getAltitude() - pre.getAltitude()) > 0) {
				data.addTotalUp(current.getAltitude() - pre.getAltitude());
			}

			if ((current.getAltitude() - pre.getAltitude()) < 0) {
				data.addTotalDown(current.getAltitude() - pre.getAltitude());

			}

			if (current.getSpeed() > data.getMaxSpeed()) {
				data.setMaxSpeed(current.getSpeed());
			}
			if (current.getSpeed() < data.getMinSpeed()) {
				data.setMinSpeed(current.getSpeed());
			}

			// The straight distance between the two points adds to the summary's running distance,
			// which the pace below is based on.
			double dis = GeoDistanceUtils.distanceTo(pre, current);
			data.addDistance(dis);
		}

		double traceDistance = data.getDistance();
		long speedPace = 3600l;

		// The 0.1 threshold avoids dividing by a near-zero distance. Example: totalTime 600 and
		// distance 2000 give 600 × 1000 / 2000 = 300.
		if (traceDistance <= 0.1f) {
			speedPace = 3600l;
		} else {
			speedPace = (long) ((data.getTotalTime() * 1000) / traceDistance);
		}

		// Average speed is distance over time, or 0 when time is not positive; 2000 / 600 ≈ 3.33.
		double avgSpeed = data.getTotalTime() <= 0 ? 0.0f : traceDistance
				/ data.getTotalTime();

		data.setAvgSpeed((float) avgSpeed);
		data.setSpeedPace(speedPace);
	}

	// pedometers计算
	public static void servicecalculationPedometers(long pre, long current,
			TrackSummary data) {
		// Distance comes from the step readings and the user's step length. The step count grows
		// only when current exceeds pre, so a smaller or equal reading adds no steps.
		double dis = GeoDistanceUtils.distanceTo(pre, current, getStepLenth());
		data.addDistance(dis);

		data.addPedometerCount(current > pre ? (current - pre) : 0);

		double traceDistance = data.getDistance();
		long speedPace = 3600l;

		// Same pace rule as the waypoint version, applied to the distance accumulated from steps.
		if (traceDistance <= 0.1f) {
			speedPace = 3600l;
		} else {
			speedPace = (long) ((data.getTotalTime() * 1000) / traceDistance);
		}

		double avgSpeed = data.getTotalTime() <= 0 ? 0.0f : traceDistance
				/ data.getTotalTime();

		data.setAvgSpeed((float) avgSpeed);
		data.setSpeedPace(speedPace);
	}

	// 运行结束时的最终计算
	public static void calculateWhenRunningOver(double distance, long time,
			TrackSummary data) {
		// Uses the given distance and time, not the summary's accumulators. Example: time 1800 and
		// distance 5000 give a pace of 360 and an average speed of 0.36 × … = 5000 / 1800 ≈ 2.78.
		long speedPace = 3600l;

		if (distance <= 0.1f) {
			speedPace = 3600l;
		} else {
			speedPace = (long) ((time * 1000) / distance);
		}

		float avgSpeed = time <= 0 ? 0.0f : (float) (distance / time);

		data.setAvgSpeed(avgSpeed);
		data.setSpeedPace(speedPace);
	}

	/**
	 * Walks the list in order, keeps a baseline point, and for each counted pair updates bounds,
	 * climb, speeds, moving time, distance and calories, recording a StepRecord per pair. It then
	 * sets pace and total time from runStatusData, builds splits and runs cheatCheck. An empty
	 * list or a null argument returns before anything is written, so no cheat type is set.
	 */
	public static void calculationWaypointsNormal(RunStatusData runStatusData,
			List<Waypoint> list, WayPointCalculateRet data) {
		if (list == null || list.size() <= 0) {
			return;
		}

		if (data == null || runStatusData == null) {
			return;
		}

		// Holds the first counted point's offset from trackStartTime; it is passed to
		// addKilometerSplits as the starting time, so split times include that offset.
		long moveingTime = 0;

		boolean isPausePre = false;
		Waypoint traceLocationPauseLastpoints = null;
		Waypoint traceLocationLastpoints = null;
		Waypoint traceLocationCurrentPoint = null;

		// One StepRecord per counted pair, in list order; addKilometerSplits sums them in this
		// order to find where each kilometre is passed.
		List<StepRecord> stepList = new ArrayList<StepRecord>();
		Iterator<Waypoint> traceLocationIterator = list.iterator();

		while (traceLocationIterator.hasNext()) {
			traceLocationCurrentPoint = traceLocationIterator.next();
			if (traceLocationCurrentPoint == null) {
				continue;
			}

			// A pause marker never becomes the baseline itself; it is kept only so later points
			// can be compared with its coordinates.
			if (traceLocationCurrentPoint.getAccuracy().floatValue() == EasySharedPreference.RECORD_STATE_PAUSE) {
				isPausePre = true;
				traceLocationPauseLastpoints = traceLocationCurrentPoint;
				continue;
			} else {
				// After a -1110 point, points with the same latitude and longitude as that point
				// are dropped. The first point that differs only becomes the new baseline, so no
				// distance, time or calories are counted across the gap.
				if (isPausePre
						&& traceLocationPauseLastpoints.getLatitude().doubleValue() == traceLocationCurrentPoint
								.getLatitude().doubleValue()
						&& traceLocationPauseLastpoints.getLongitude().doubleValue() == traceLocationCurrentPoint
								.getLongitude().doubleValue()) {
					isPausePre = true;
					continue;
				} else if (isPausePre) {
					isPausePre = false;
					traceLocationLastpoints = traceLocationCurrentPoint;
					continue;
				}
			}

			// Runs only while no baseline point has been set. It seeds bounds and speed extremes
			// from this point and starts the moving time.
			if (traceLocationLastpoints == null) {
				data.setMinLat(traceLocationCurrentPoint.getLatitude());
				data.setMinLng(traceLocationCurrentPoint.getLongitude());
				data.setMaxLat(traceLocationCurrentPoint.getLatitude());
				data.setMaxLng(traceLocationCurrentPoint.getLongitude());

				data.setHighAltitude(traceLocationCurrentPoint.getAltitude());
				data.setLowAltitude(traceLocationCurrentPoint.getAltitude());

				data.setMaxSpeed(traceLocationCurrentPoint.getSpeed());
				data.setMinSpeed(traceLocationCurrentPoint.getSpeed());
				// Moving time begins as the first point's time minus runStatusData.trackStartTime,
				// clamped at 0.
				moveingTime = traceLocationCurrentPoint.getTime()
						- runStatusData.trackStartTime;

				if (moveingTime < 0) {
					moveingTime = 0;
				}
				data.setMoveingTime(moveingTime);
			} else {
				if (traceLocationCurrentPoint.getLatitude() < data.getMinLat()) {
					data.setMinLat(traceLocationCurrentPoint.getLatitude());
				}
				if (traceLocationCurrentPoint.getLongitude() < data.getMinLng()) {
					data.setMinLng(traceLocationCurrentPoint.getLongitude());
				}

				if (traceLocationCurrentPoint.getLatitude() > data.getMaxLat()) {
					data.setMaxLat(traceLocationCurrentPoint.getLatitude());
				}
				if (traceLocationCurrentPoint.getLongitude() > data.getMaxLng()) {
					data.setMaxLng(traceLocationCurrentPoint.getLongitude());
				}

				if (traceLocationCurrentPoint.getAltitude() > data
						.getHighAltitude()) {
					data.setHighAltitude(traceLocationCurrentPoint
							.getAltitude());
				}
				if (traceLocationCurrentPoint.getAltitude() < data
						.getLowAltitude()) {
					data.setLowAltitude(traceLocationCurrentPoint.getAltitude());
				}

				if ((traceLocationCurrentPoint.getAltitude() - traceLocationLastpoints
						.getAltitude()) > 0) {
					data.addTotalUp(traceLocationCurrentPoint.getAltitude()
							- traceLocationLastpoints.getAltitude());
				}

				if ((traceLocationCurrentPoint.getAltitude() - traceLocationLastpoints
						.getAltitude()) < 0) {
					data.addTotalDown(traceLocationCurrentPoint.getAltitude()
							- traceLocationLastpoints.getAltitude());
				}

				if (traceLocationCurrentPoint.getSpeed() > data.getMaxSpeed()) {
					data.setMaxSpeed(traceLocationCurrentPoint.getSpeed());
				}
				if (traceLocationCurrentPoint.getSpeed() < data.getMinSpeed()) {
					data.setMinSpeed(traceLocationCurrentPoint.getSpeed());
				}

				// Each timestamp is truncated to whole seconds before subtracting. For example,
				// 10900 and 12100 ms give 12 − 10 = 2 s, which becomes 2000 ms rather than 1200.
				long gapTime = traceLocationCurrentPoint.getTime() / 1000
						- traceLocationLastpoints.getTime() / 1000;
				gapTime = gapTime * 1000;
				data.addMoveingTime(gapTime);

				double gapDis = GeoDistanceUtils.distanceTo(
						traceLocationLastpoints, traceLocationCurrentPoint);

				// The record's location is the pair's end point, which becomes the kilometre
				// marker location if this step completes a kilometre.
				StepRecord steps = new StepRecord();
				steps.setStepGapTime(gapTime);
				steps.setStepDistance(gapDis);
				steps.setLocation(traceLocationCurrentPoint);
				stepList.add(steps);
				data.addDistance(gapDis);
				// weight is runStatusData.weight, the same for every pair, so it scales
				// every pair's calories alike.
				data.addTotalCalorie(calculateCalories(traceLocationLastpoints,
						traceLocationCurrentPoint, runStatusData.weight));
			}
			traceLocationLastpoints = traceLocationCurrentPoint;
		}

		// For a running record, the summed distance and moving time are replaced by
		// runStatusData.trackDistance and runStatusData.time. Pace, splits and the cheat check all
		// use these values.
		if (runStatusData.isRunningRecord) {
			data.setDistance(runStatusData.trackDistance);
			data.setMoveingTime(runStatusData.time);
		}

		double tempDis = 0.0;

		if (runStatusData.isRunningRecord) {
			tempDis = runStatusData.trackDistance;
		} else {
			tempDis = data.getDistance();
		}

		long speedPace = 3600l;

		if (tempDis <= 0.1f) {
			speedPace = 3600l;
		} else {
			// Pace uses runStatusData.time rather than the summed moving time. For example, a time
			// of 1500 over 5000 m gives 300.
			speedPace = (long) ((runStatusData.time * 1000) / tempDis);
		}

		double avgSpeed = runStatusData.time <= 0 ? 0.0f : tempDis
				/ runStatusData.time;

		data.setAvgSpeed((float) avgSpeed);
		data.setSpeedPace(speedPace);
		data.setTotalTime(runStatusData.time);
		// moveingTime here is still only the first point's offset; the per-pair gaps went into
		// data, not into this local.
		addKilometerSplits(runStatusData, moveingTime, data, stepList);

		// Must follow addKilometerSplits because cheatCheck reads the per-kilometre statistics
		// built there.
		cheatCheck(runStatusData, data);
	}

	/**
	 * Sums the step records' time and distance. Each time the whole-kilometre count rises, it adds
	 * a KilometerMarker and a TrackStatistics for the interval since the previous split. It always
	 * appends one final TrackStatistics for the remainder up to runStatusData.time and the total
	 * distance, then stores the extreme split paces.
	 */
	private static void addKilometerSplits(RunStatusData runStatusData,
			long moveingTime, WayPointCalculateRet data,
			List<StepRecord> distanceTimeMapList) {

		long tempTime = moveingTime;

		double tempTotalDistance = 0;
		long tempKilometerSplitsTime = 0;
		int distanceNum = 0;

		double lastSegDistance = 0;

		long fastSpeedPace = Long.MIN_VALUE;
		long slowSpeedPace = Long.MAX_VALUE;
		// Previous statistics are cleared so a repeated call does not append duplicates; kilometre
		// markers are not cleared here.
		data.clearTrackStatistics();
		for (StepRecord tempDistanceTimeMap : distanceTimeMapList) {
			tempTime = tempTime + tempDistanceTimeMap.getStepGapTime();
			tempTotalDistance = tempTotalDistance
					+ tempDistanceTimeMap.getStepDistance();
			// Whole kilometres passed so far: 999 m gives 0, and 1003 m gives 1.
			int currentDistanceNum = (int) (tempTotalDistance / 1000.0);
			if (runStatusData.isRunningRecord) {
				double trackDistance = runStatusData.trackDistance;
				// For a running record, splitting stops once a finished kilometre would go past
				// runStatusData.trackDistance.
				if (currentDistanceNum * 1000 > trackDistance) {
					break;
				}
			}
			// When personalBestType is not -1, steps past runStatusData.time (in seconds, compared in
			// ms) are not split.
			if (runStatusData.personalBestType != PbManager.PB_TYPE_NONE
					&& tempTime > runStatusData.time * 1000) {
				break;
			}

			// Fires once per step even if that step crosses several kilometres, in which case the
			// distance number jumps, e.g. from 1 to 3.
			if (currentDistanceNum > distanceNum) {
				KilometerMarker tempKilometerMarker = new KilometerMarker();
				tempKilometerMarker
						.setLocation(tempDistanceTimeMap.getLocation());
				tempKilometerMarker.setMoveingTime(tempTime / 1000);
				tempKilometerMarker.setmDisNum(currentDistanceNum);
				tempKilometerMarker.setRealDistance(tempTotalDistance);
				data.addKilometerMarker(tempKilometerMarker);

				TrackStatistics head = new TrackStatistics();
				head.setTotalTime(tempTime / 1000);
				long intervalTime = tempTime - tempKilometerSplitsTime;
				double intervalDistance = (tempTotalDistance - lastSegDistance);

				long tmpfast = 0l;
				if (intervalDistance <= 0) {
					tmpfast = 0l;
				} else {
					// Split pace is interval milliseconds per metre. For example, 310000 ms over
					// 1003 m gives 309.
					tmpfast = (long) (intervalTime / intervalDistance);
				}

				// Starting from Long.MIN_VALUE and Long.MAX_VALUE lets the first split set both
				// extremes; fastSpeedPace ends as the largest pace and slowSpeedPace as the
				// smallest.
				if (tmpfast > fastSpeedPace) {
					fastSpeedPace = tmpfast;
				}

				if (tmpfast < slowSpeedPace) {
					slowSpeedPace = tmpfast;
				}

				head.setPaceSpeed(tmpfast);
				head.setIntervalTime(intervalTime / 1000);

				if (intervalTime <= 0) {
					head.setAverageSpeed(0);
				} else {
					// Interval speed in metres per second, e.g. 1003 × 1000 / 310000 ≈ 3.24.
					head.setAverageSpeed(intervalDistance * 1000 / intervalTime);
				}

				head.setDistanceNumber(currentDistanceNum);
				data.addTrackStatistics(head);
				tempKilometerSplitsTime = tempTime;
				lastSegDistance = tempTotalDistance;
				distanceNum = currentDistanceNum;
			}
		}

		// The remainder entry is appended even when no full kilometre was completed, so the
		// statistics list always ends with it.
		TrackStatistics head = new TrackStatistics();

		head.setTotalTime(runStatusData.time);
		long tmpfast = 0;
		if (runStatusData.isRunningRecord) {
			tempTotalDistance = runStatusData.trackDistance;
		} else {
			tempTotalDistance = data.getDistance();
		}

		// Falls back to 3600 when no distance remains or the last split lies after
		// runStatusData.time. Example: time 1500, last split at 1200000 ms, total 5000 and last
		// split at 4010 give 300000 / 990 ≈ 303.
		if (tempTotalDistance - lastSegDistance <= 0
				|| runStatusData.time * 1000 - tempKilometerSplitsTime < 0) {
			tmpfast = 3600L;
		} else {
			tmpfast = (long) ((runStatusData.time * 1000 - tempKilometerSplitsTime) / (tempTotalDistance - lastSegDistance));
		}

		// With no completed kilometre, the extremes are still sentinels and take the remainder
		// pace; otherwise the remainder does not affect them.
		if (distanceNum == 0) {
			if (Long.MIN_VALUE == fastSpeedPace) {
				fastSpeedPace = tmpfast;
			}

			if (Long.MAX_VALUE == slowSpeedPace) {
				slowSpeedPace = tmpfast;
			}
		}

		head.setPaceSpeed(tmpfast);

		head.setAverageSpeed((double) (runStatusData.time * 1000 - tempKilometerSplitsTime) <= 0 ? 0
				: ((tempTotalDistance - lastSegDistance)
						* 1000)
						/ ((double) (runStatusData.time * 1000 - tempKilometerSplitsTime)));

		// The remainder is numbered as the next kilometre, e.g. 4500 m gives 4 + 1 = 5.
		head.setDistanceNumber((long) (tempTotalDistance / 1000 + 1));
		data.addTrackStatistics(head);
		// A larger pace means more time per metre, so the largest split pace is stored as the slow
		// one and the smallest as the fast one.
		data.setSlowSpeedPace(fastSpeedPace);
		data.setFastSpeedPace(slowSpeedPace);
	}

	private static double calculateCalories(Waypoint traceLocationLastpoints,
			Waypoint traceLocationCurrentPoint, double weight) {
		double avgSpeed = (traceLocationLastpoints.getSpeed() + traceLocationCurrentPoint
				.getSpeed()) / 2;
		// Milliseconds to minutes: a 2000 ms gap gives 0.0333.
		double timeMinutes = (traceLocationCurrentPoint.getTime() - traceLocationLastpoints
				.getTime()) * 0.001 * (1.0 / 60);
		// With the altitude difference fixed at 0, the uphill term drops out and the rate is 0.2 ×
		// speed × 60 + 3.5.
		double altitudeDifference = 0;
		double calorieRate = calculateCalorieRate(avgSpeed, altitudeDifference);
		// With speeds of 3, a 2000 ms gap and weight 5000, the rate is 0.2 * 180 + 3.5 =
		// 39.5, giving 39.5 * (1/30) * 5 * 5 ≈ 32.9.
		double calorie = calorieRate * timeMinutes * weight * 0.001 * 5;
		return calorie;
	}

	private static double calculateCalorieRate(double speed,
			double altitudeDifference) {
		double walkCalorieRate = 3.5;
		// Dividing by 1/60 multiplies by 60, so a speed of 3 gives 180.
		double zoutu = speed / (1.0 / 60);
		double rateup = 0.9 * zoutu;
		double ratedown = 0.2 * zoutu;
		double calorieRate = 1.0 * (altitudeDifference * rateup
				+ ratedown + walkCalorieRate);
		return calorieRate;
	}

	/**
	 * Copies the list, drops type 1 points and starts a new segment at each pause marker. A marker
	 * closes the current segment even if it is empty, so consecutive markers yield empty segments;
	 * the trailing segment is added only if non-empty. Null or empty input returns null.
	 */
	public static synchronized List<ArrayList<Waypoint>> getStepLocations(
			List<Waypoint> oldWaypointList) {
		List<ArrayList<Waypoint>> LatLngListSegment = null;
		if (oldWaypointList != null && oldWaypointList.size() > 0) {
			List<Waypoint> clone = new ArrayList<Waypoint>(oldWaypointList);

			ArrayList<Waypoint> apoList = new ArrayList<Waypoint>();
			LatLngListSegment = new ArrayList<ArrayList<Waypoint>>();
			for (Waypoint l : clone) {
				if (l.getType() != null && l.getType().longValue() == 1) {
					continue;
				}
				if (l.getAccuracy().floatValue() == EasySharedPreference.RECORD_STATE_PAUSE) {
					LatLngListSegment.add(apoList);
					apoList = new ArrayList<Waypoint>();
				} else {
					apoList.add(l);
				}
			}
			if (apoList.size() > 0) {
				LatLngListSegment.add(apoList);
			}
		}
		return LatLngListSegment;
	}

	/**
	 * Same segmentation as getStepLocations but yields LatLng coordinates; input with no remaining
	 * points gives an empty list.
	 */
	public static synchronized List<ArrayList<LatLng>> getLatlngs(
			List<Waypoint> oldWaypointList) {

		List<Waypoint> clone = new ArrayList<Waypoint>(oldWaypointList);

		ArrayList<LatLng> latlngs = new ArrayList<LatLng>();

		List<ArrayList<LatLng>> LatLngListSegment = new ArrayList<ArrayList<LatLng>>();

		for (Waypoint l : clone) {
			if (l.getType() != null && l.getType().longValue() == 1) {
				continue;
			}
			if (l.getAccuracy().floatValue() == EasySharedPreference.RECORD_STATE_PAUSE) {
				LatLngListSegment.add(latlngs);
				latlngs = new ArrayList<LatLng>();
			} else {
				latlngs.add(new LatLng(l.getLatitude().doubleValue(), l
						.getLongitude().doubleValue()));
			}
		}

		if (latlngs.size() > 0) {
			LatLngListSegment.add(latlngs);
		}

		return LatLngListSegment;
	}

	/**
	 * Step length is height / 200, e.g. 170 gives 0.85. With no current user, or with an
	 * unparsable height, it is 0.8.
	 */
	public static float getStepLenth() {
		ProfileUserEntity rentity = UserManager2.getInstance().getCurrentUser();
		float length = 0.80f;
		if (rentity != null) {
			try {
				length = Float.valueOf(rentity.getHeight()) / 200.0f;
			} catch (Exception e) {
				length = 160.0f / 200.0f;
			}
		}
		return length;
	}

	/**
	 * Calories are weight × kilometres × 1.036, e.g. 60 × 5 × 1.036 = 310.8 for 5000 m, formatted
	 * to 311. With no stored profile the result is 0; an unparsable weight keeps the 60 default.
	 */
	public static long getTotalCal(double totalDistance) {
		Double caculat = 0.0;
		ProfileUserEntity rentity = PrefUtils
				.getProfileUserEntity(App.Instance());
		if (rentity != null) {
			float weight = 60.0f;
			try {
				weight = Float.valueOf(rentity.getWeight());
			} catch (Exception e) {

			}
			double result = 0.001 * totalDistance * 1.036;
			caculat = (weight * result);
		}
		long cal = 0l;
		try {
			// The "####" pattern has no fraction digits, so formatting rounds to a whole number
			// (half-even by default) before parsing back to a long; any parse failure yields 0.
			DecimalFormat df = new DecimalFormat("####");
			cal = Long.valueOf(df.format(caculat));
		} catch (Exception e) {
			cal = 0l;
		}
		return cal;
	}

	/**
	 * Same formula as the other overload, but the profile is read through the given context
	 * instead of the application instance.
	 */
	public static long getTotalCal(Context context, double totalDistance) {
		Double caculat = 0.0;
		ProfileUserEntity rentity = PrefUtils.getProfileUserEntity(context);
		if (rentity != null) {
			float weight = 60.0f;
			try {
				weight = Float.valueOf(rentity.getWeight());
			} catch (Exception e) {

			}
			double result = 0.001 * totalDistance * 1.036;
			caculat = (weight * result);
		}
		long cal = 0l;
		try {
			DecimalFormat df = new DecimalFormat("####");
			cal = Long.valueOf(df.format(caculat));
		} catch (Exception e) {
			cal = 0l;
		}
		return cal;
	}

	/**
	 * Integer division by 35, e.g. 7000 steps give 200. Zero or negative steps give 0, and the
	 * format round trip leaves the whole number unchanged.
	 */
	public static long getTotalCalBySteps(long totalSteps) {

		long caculat = 0l;
		if (totalSteps > 0) {
			Long weight = 0L;
			weight = totalSteps / 35;
			DecimalFormat df = new DecimalFormat("####");
			caculat = Long.valueOf(df.format(weight));
		}

		return caculat;
	}

	/**
	 * Sets the cheat type to 10000 or 10001. The 10000 early exits are checked in order: personal
	 * best, missing config, distance at most 1000 and non-positive time. Then come the whole-run
	 * limits, and finally the per-kilometre speed rules.
	 */
	public static void cheatCheck(RunStatusData runStatusData,
			WayPointCalculateRet data) {
		
		// Any run with personalBestType other than -1 gets 10000 without further checks.
		if(runStatusData.personalBestType != PbManager.PB_TYPE_NONE){
			data.setCheatType(10000L);
			return;
		}
		
		// 作弊检测
		ConfigEntity cheatConfig = ConfigManager.getInstance().getCheatConfig();
		if (cheatConfig == null || data == null) {
			data.setCheatType(10000L);
			return;
		}

		if (data.getDistance() <= 1000) {
			data.setCheatType(10000L);
			return;
		}

		if (runStatusData.time <= 0) {
			data.setCheatType(10000L);
			return;
		}

		CheatRuleEntity cheatRuleEntity = cheatConfig.getCheatRuleEntity();

		// The whole-run pace is time × 1000 / distance, e.g. 900 over 5000 gives 180, and is
		// compared with avgPaceSpeed; a smaller value means faster than allowed.
		if (runStatusData.time > cheatRuleEntity.getTotalTime()) {
			data.setCheatType(10001L);
			return;
		} else if (data.getDistance() > cheatRuleEntity.getTotalDistance()) {
			data.setCheatType(10001L);
			return;
		} else if (((double) runStatusData.time * 1000 / data
				.getDistance()) < ((double)cheatRuleEntity.avgPaceSpeed)) {
			data.setCheatType(10001L);
			return;
		}

		List<CheatRuleEntity.TrackCheatRegular> gongli = cheatRuleEntity.getPaceSpeedDic();
		List<TrackStatistics> cheatSects = data.getPaceForEachKilometer();

		// Needs at least one full kilometre plus the remainder entry. The loop stops before the
		// last entry, so the remainder is never checked. Rule i applies to split i, and the last
		// rule is reused beyond the list, e.g. with 3 rules, splits 3 and 4 use rule 2.
		if (gongli != null && gongli.size() > 0 && cheatSects != null
				&& cheatSects.size() > 1) {
			for (int i = 0; i < cheatSects.size() - 1; i++) {
				CheatRuleEntity.TrackCheatRegular tempCheatObject;
				if (gongli.size() > i) {
					tempCheatObject = gongli.get(i);
				} else {
					tempCheatObject = gongli.get(gongli.size() - 1);
				}

				TrackStatistics pp = cheatSects.get(i);
				if (tempCheatObject != null && pp != null) {
					try {
						// A limit that does not parse as a float throws, is printed, and that
						// split is skipped rather than failing the check.
						Float allowSpeed = Float.valueOf(tempCheatObject
								.getCheatValueLimit());

						// Compares the split's average speed in metres per second with the rule's
						// limit.
						if (pp.getAverageSpeed() > allowSpeed) {
							data.setCheatType(10001L);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		data.setCheatType(10000L);
		return;
	}

	/**
	 * Quick check on a stored track. A null track or a distance under 1000 gives 10000. A distance
	 * above 100000, more than 9 hours, or a pace of at most 120 gives 10001, e.g. 3000 m in 300 s
	 * has a pace of 100.
	 */
	public static long simpleCheatCheck(Track track) {
		long rt = 10000L;

		if (track != null) {
			float distance = track.getDistance();
			float totalTime = track.getTotalTime();

			if (distance < 1000) {
				return rt;
			}

			if (distance <= 0) {
				return 10001L;
			}
			if (distance > 100000) {
				return 10001L;
			}
			float hour = totalTime / 3600;
			// More than 9 hours, for example totalTime = 32400 + 1, gives 10001.
			if (hour > 9) {
				return 10001L;
			}

			float pace = (totalTime * 1000) / distance;
			if (pace <= 120) {
				return 10001L;
			}
		}
		return rt;
	}

	/**
	 * Returns the minimum corner (lowest latitude and longitude) followed by the maximum corner,
	 * skipping null and type 1 points. If no point remains, the list is empty.
	 */
	public static List<LatLng> getNorthEastSouthWestLocation(
			List<Waypoint> oldWaypointList) {

		List<LatLng> northEastSouthWestLocation = new ArrayList<LatLng>();
		northEastSouthWestLocation.clear();

		if (oldWaypointList == null || oldWaypointList.size() <= 0) {
			return northEastSouthWestLocation;
		}

		// The -1 values are placeholders; the first counted point overwrites all four because pos
		// is still null.
		double minlat = -1;
		double minlng = -1;
		double maxlat = -1;
		double maxlng = -1;

		Waypoint pos = null;
		for (Waypoint l : oldWaypointList) {
			if (l == null) {
				continue;
			}

			if (l.getType() != null && l.getType().longValue() == 1) {
				continue;
			}

			if (pos == null) {
				minlat = l.getLatitude();
				minlng = l.getLongitude();

				maxlat = l.getLatitude();
				maxlng = l.getLongitude();
			} else {
				if (l.getLatitude() < minlat) {
					minlat = l.getLatitude();
				}
				if (l.getLongitude() < minlng) {
					minlng = l.getLongitude();
				}

				if (l.getLatitude() > maxlat) {
					maxlat = l.getLatitude();
				}
				if (l.getLongitude() > maxlng) {
					maxlng = l.getLongitude();
				}
			}
			pos = l;
		}

		if (pos != null) {
			LatLng min = new LatLng(minlat, minlng);
			LatLng max = new LatLng(maxlat, maxlng);
			northEastSouthWestLocation.add(min);
			northEastSouthWestLocation.add(max);
		}
		return northEastSouthWestLocation;
	}

	/**
	 * Returns true when steps is at most 100000, e.g. 100000 passes and 100001 fails; the length
	 * arguments do not affect the result.
	 */
	public static boolean checkPedometerValid(long steps, float maxLen,
			float minLen) {
		return (steps <= 100000);
	}

	/**
	 * Builds splits from each Waypoint's own cumulative distance and totalTime fields instead of
	 * measuring between points. Only non-type-1 points update bounds, climb and speeds, but every
	 * point drives split detection. Distance, time and calories are not accumulated, so the
	 * remainder relies on the distance already held in data.
	 */
	public static void calculationWaypointsNormal(List<Waypoint> mTrack,
			RunStatusData runStatusData, WayPointCalculateRet data) {
		if (mTrack == null || mTrack.size() <= 0) {
			return;
		}

		if (data == null || runStatusData == null) {
			return;
		}

		Waypoint pre = null;
		Waypoint current = null;

		double totalDistance = 0;
		long totalTime = 0;
		int passedLengthCount = 0;

		long longestTime = Long.MIN_VALUE;
		long shortestTime = Long.MAX_VALUE;
		double segDistance = 0;
		data.clearTrackStatistics();
		Iterator<Waypoint> iterator = mTrack.iterator();
		while (iterator.hasNext()) {
			current = iterator.next();
			if (current.getType() == null || current.getType().longValue() != 1) {
				if (pre == null) {
					data.setMinLat(current.getLatitude());
					data.setMinLng(current.getLongitude());
					data.setMaxLat(current.getLatitude());
					data.setMaxLng(current.getLongitude());

					data.setHighAltitude(current.getAltitude());
					data.setLowAltitude(current.getAltitude());

					data.setMaxSpeed(current.getSpeed());
					data.setMinSpeed(current.getSpeed());

					pre = current;
				} else {
					if (current.getLatitude() < data.getMinLat()) {
						data.setMinLat(current.getLatitude());
					}
					if (current.getLongitude() < data.getMinLng()) {
						data.setMinLng(current.getLongitude());
					}

					if (current.getLatitude() > data.getMaxLat()) {
						data.setMaxLat(current.getLatitude());
					}
					if (current.getLongitude() > data.getMaxLng()) {
						data.setMaxLng(current.getLongitude());
					}

					if (current.getAltitude() > data.getHighAltitude()) {
						data.setHighAltitude(current.getAltitude());
					}
					if (current.getAltitude() < data.getLowAltitude()) {
						data.setLowAltitude(current.getAltitude());
					}

					if ((current.getAltitude() - pre.getAltitude()) > 0) {
						data.addTotalUp(current.getAltitude() - pre.getAltitude());
					}

					if ((current.getAltitude() - pre.getAltitude()) < 0) {
						data.addTotalDown(current.getAltitude() - pre.getAltitude());

					}

					if (current.getSpeed() > data.getMaxSpeed()) {
						data.setMaxSpeed(current.getSpeed());
					}
					if (current.getSpeed() < data.getMinSpeed()) {
						data.setMinSpeed(current.getSpeed());
					}

					pre = current;
				}
			}

			// The point's cumulative total time is converted to milliseconds, assuming seconds as
			// the comparison with runStatusData.time × 1000 below does.
			long cTime = current.getTotalTime() * 1000;

			// A null or negative distance keeps the previous cumulative value, so that point
			// cannot trigger a new kilometre.
			if (current.getDistance() != null && current.getDistance() >= 0) {
				segDistance = current.getDistance();
			}

			int currentLengthCount = (int) (segDistance / 1000);
			if (currentLengthCount > passedLengthCount) {
				KilometerMarker tempKilometerMarker = new KilometerMarker();
				tempKilometerMarker.setLocation(current);
				tempKilometerMarker.setMoveingTime(cTime / 1000);
				tempKilometerMarker.setmDisNum(currentLengthCount);
				tempKilometerMarker.setRealDistance(segDistance);
				data.addKilometerMarker(tempKilometerMarker);

				TrackStatistics tracket = new TrackStatistics();

				tracket.setTotalTime(cTime / 1000);
				long intervalTime = cTime - totalTime;
				double intervalDistance = segDistance - totalDistance;
				long tmpfast = 0l;
				if (intervalDistance <= 0) {
					tmpfast = 0;
				} else {
					tmpfast = (long) (intervalTime / intervalDistance);
				}

				if (tmpfast > longestTime) {
					longestTime = tmpfast;
				}
				if (tmpfast < shortestTime) {
					shortestTime = tmpfast;
				}

				tracket.setPaceSpeed(tmpfast);
				tracket.setIntervalTime(intervalTime / 1000);
				if (intervalTime <= 0) {
					tracket.setAverageSpeed(0);
				} else {
					tracket.setAverageSpeed(intervalDistance * 1000
							/ intervalTime);
				}

				tracket.setDistanceNumber(currentLengthCount);
				data.addTrackStatistics(tracket);
				totalDistance = segDistance;
				totalTime = cTime;
				passedLengthCount = currentLengthCount;
			}
		}

		TrackStatistics tracket = new TrackStatistics();
		tracket.setTotalTime(runStatusData.time);

		long tmpfast = 0l;
		double distance = data.getDistance();

		// The remainder pace uses data's stored distance. Example: time 1500, last split at
		// 1200000 ms, distance 5000 and last split at 4010 give 300000 / 990 ≈ 303.
		if (distance - totalDistance <= 0
				|| runStatusData.time * 1000 - totalTime < 0) {
			tmpfast = 3600L;
		} else {
			tmpfast = (long) ((runStatusData.time * 1000 - totalTime) / (distance - totalDistance));
		}

		if (passedLengthCount == 0) {
			if (Long.MIN_VALUE == longestTime) {
				longestTime = tmpfast;
			}

			if (Long.MAX_VALUE == shortestTime) {
				shortestTime = tmpfast;
			}
		}

		tracket.setPaceSpeed(tmpfast);
		tracket.setAverageSpeed((double) (runStatusData.time * 1000 - totalTime) <= 0 ? 0
				: ((distance - totalDistance) * 1000)
						/ ((double) (runStatusData.time * 1000 - totalTime)));

		tracket.setDistanceNumber((long) (distance / 1000 + 1));
		data.addTrackStatistics(tracket);
		// As in addKilometerSplits, the largest pace is stored as the slow one and the smallest as
		// the fast one.
		data.setSlowSpeedPace(longestTime);
		data.setFastSpeedPace(shortestTime);

		// Runs after the statistics list is complete, because the per-kilometre speed rules read
		// it.
		cheatCheck(runStatusData, data);
	}
}
