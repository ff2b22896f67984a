/*
 * Rx map step that turns today's PedometerRecord into a new hot-area GeoFenceRecord, inserts it
 * and emits the inserted row id, which insertGeoFenceRecord hands to HotAreaUploadTaskInserter to
 * queue an upload task.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

import rx.functions.Func1;

final class HotAreaRecordBuilder implements Func1<PedometerRecord, Long> {
	final long areaCode;
	final String areaName;
	final Context context;
	/**
	 * pedometerCount is the step increment credited to this bucket, and currentSteps is the
	 * running total it is measured from; a negative count is stored as 0.
	 */
	final long pedometerCount;
	final int status;
	final long currentSteps;
	final String imageUrl;
	final String fenceId;

	HotAreaRecordBuilder(long areaCode, String areaName, Context context,
			long pedometerCount, int status, long currentSteps,
			String imageUrl, String fenceId) {
		this.areaCode = areaCode;
		this.areaName = areaName;
		this.context = context;
		this.pedometerCount = pedometerCount;
		this.status = status;
		this.currentSteps = currentSteps;
		this.imageUrl = imageUrl;
		this.fenceId = fenceId;
	}

	@Override
	public Long call(PedometerRecord pedometerRecord) {
		GeoFenceRecord geoFenceRecord = new GeoFenceRecord();
		geoFenceRecord.setUuid(pedometerRecord.getUuid());
		geoFenceRecord.setAreaCode(areaCode);
		geoFenceRecord.setAreaName(areaName);
		geoFenceRecord.setUserId(UserManager2.getUserId(context));
		geoFenceRecord.setPedometerCount(pedometerCount >= 0 ? pedometerCount
				: 0);
		geoFenceRecord.setStatus(status);
		// New rows start unsynced, with zero synced steps.
		geoFenceRecord.setSyncStatus(0L);
		geoFenceRecord.setSyncSteps(0L);
		geoFenceRecord.setCurrentSteps(currentSteps);
		geoFenceRecord.setImageUrl(imageUrl);
		geoFenceRecord.setFenceID(fenceId);
		// The start time is the current epoch second rounded down to its 10-minute bucket:
		// 1,000,000 s gives 1,000,000 − 400 = 999,600. HotAreaStepsUpdater compares buckets
		// against this value.
		long diff = System.currentTimeMillis() / 1000;
		long realLen = 10 * 60;
		diff -= (diff % realLen);
		geoFenceRecord.setStarttimeStamp(diff);
		return DatabaseManager.getDaoSessionInstance(context)
				.getPedometerForHotAreaDao().insert(geoFenceRecord);
	}
}
