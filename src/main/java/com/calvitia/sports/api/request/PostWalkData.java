package com.calvitia.sports.api.request;

import android.text.TextUtils;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * Uploads one day's pedometer record. Times go to the server in seconds; the server answers with
 * its own time and the uuid of the record it stored.
 */
public class PostWalkData extends BaseRequestInfo {
	public String Uuid;
	public long StartTime;
	public long EndTime;
	public long StepCount;
	public double Distance;
	public double Calories;
	public String Location;
	public String Weather;

	/**
	 * Copies the record into the request. Returns false, leaving nothing to send, when there is no
	 * record or it lacks the uuid or start time the server keys it by.
	 */
	public boolean setWalkData(PedometerRecord record) {
		if (record == null || TextUtils.isEmpty(record.getUuid()) || record.getStart_time() == null)
			return false;
		Uuid = record.getUuid();
		StartTime = record.getStart_time() / 1000L;
		EndTime = record.getEnd_time() == null ? StartTime : record.getEnd_time() / 1000L;
		StepCount = record.getStep_count() == null ? 0 : record.getStep_count();
		Distance = record.getDistance() == null ? 0 : record.getDistance();
		Calories = record.getCalories() == null ? 0 : record.getCalories();
		Location = record.getLocation();
		Weather = record.getWeather();
		return true;
	}

	@Override
	public String resourceName() {
		return "RunningHandler/postWalkData";
	}
}
