/*
 * Rx action that applies the latest total step count to the newest hot-area row of status 1 or 3.
 * A row from the current 10-minute bucket is updated in place; otherwise insertGeoFenceRecord adds
 * a row for this bucket.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;
import android.text.TextUtils;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.AppUtils;

import rx.functions.Action1;

final class HotAreaStepsUpdater implements Action1<GeoFenceRecord> {
	final Context context;
	final long steps;

	HotAreaStepsUpdater(Context context, long steps) {
		this.context = context;
		this.steps = steps;
	}

	@Override
	public void call(GeoFenceRecord geoFenceRecord) {
		if (geoFenceRecord != null && (geoFenceRecord.getStatus() == 1 || geoFenceRecord.getStatus()==3)) {
			long diff = System.currentTimeMillis() / 1000;
			long realLen = 10 * 60;
			// diff is the current bucket start minus the row's bucket start, in seconds: 0 means
			// the same bucket, and 600 means the previous one.
			diff = diff - (diff % realLen) - geoFenceRecord.getStarttimeStamp();
			if (diff == 0) {
				PedometerForHotAreaDao dao = DatabaseManager
						.getDaoSessionInstance(context)
						.getPedometerForHotAreaDao();
				// Credits only growth over a positive baseline: with currentSteps 500 and steps
				// 620, pedometerCount gains 120, and the baseline then becomes 620.
				if (steps > geoFenceRecord.getCurrentSteps() && geoFenceRecord.getCurrentSteps() > 0)// 当前十分钟统计步数
				{
					geoFenceRecord.setPedometerCount(geoFenceRecord
							.getPedometerCount()
							+ (steps - geoFenceRecord.getCurrentSteps()));
				}
				geoFenceRecord.setCurrentSteps(steps);
				dao.update(geoFenceRecord);
			} else {
				long areaCode = geoFenceRecord.getAreaCode();
				if (!TextUtils.isEmpty(geoFenceRecord.getFenceID())) {
					try {
						// fenceId is split on underscores: the first segment gives the area code
						// and the third a base64 area name. Parse or index failures fall back to
						// the stored values.
						areaCode = Long.valueOf(geoFenceRecord.getFenceID()
								.split("_")[0]);
					} catch (Exception e) {
						areaCode = geoFenceRecord.getAreaCode();
					}
				}
				String areaName = geoFenceRecord.getAreaName();
				if (!TextUtils.isEmpty(geoFenceRecord.getFenceID())) {
					try {
						String tempName = geoFenceRecord.getFenceID()
								.split("_")[2];
						if (!TextUtils.isEmpty(tempName)) {// base64
							areaName = AppUtils.decodeBase64String(tempName);
						} else {
							areaName = tempName;
						}
					} catch (Exception e) {
						areaName = geoFenceRecord.getAreaName();
					}
				}
				PedometerRecordManager
						.insertGeoFenceRecord(
								context,
								areaCode,
								areaName,
								steps,
								diff == realLen
										&& steps > geoFenceRecord.getCurrentSteps()
										&& geoFenceRecord.getCurrentSteps() > 0 ? steps
										- geoFenceRecord.getCurrentSteps()
										: 0,
								geoFenceRecord.getImageUrl(), geoFenceRecord
										.getStatus(), geoFenceRecord
										.getFenceID());
			}
		}
	}
}
