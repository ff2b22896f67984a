/*
 * Rx map step used by updateOrAutoInsertHotAreaRecord: finds the latest hot-area row for the day
 * record's uuid and the current user id, ordered by starttimeStamp descending.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

final class HotAreaRecordLookup implements
		Func1<PedometerRecord, GeoFenceRecord> {
	final Context context;

	HotAreaRecordLookup(Context context) {
		this.context = context;
	}

	@Override
	public GeoFenceRecord call(PedometerRecord pedometerRecord) {
		QueryBuilder<GeoFenceRecord> qb = DatabaseManager
				.getDaoSessionInstance(context).getPedometerForHotAreaDao()
				.queryBuilder();
		// limit(1) with descending start time keeps only the most recent 10-minute bucket.
		qb.where(PedometerForHotAreaDao.Properties.uuid.eq(pedometerRecord.getUuid()),PedometerForHotAreaDao.Properties.userId.eq(UserManager2
						.getUserId(context)))
				.orderDesc(PedometerForHotAreaDao.Properties.starttimeStamp)
				.limit(1);
		List<GeoFenceRecord> geoFenceRecordList = null;
		GeoFenceRecord geoFenceRecord = null;
		// With no match the result stays null, and HotAreaStepsUpdater checks for null before
		// using it; count() and list() each issue a query.
		if (qb != null && qb.count() > 0) {
			geoFenceRecordList = qb.list();
			geoFenceRecord = geoFenceRecordList.get(0);
		}
		return geoFenceRecord;
	}
}
