/*
 * Rx map step that loads the newest hot-area row, by starttimeStamp, for the given day record's
 * uuid and the current user id, and emits null when there is none.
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

final class HotAreaRecordFinder implements
		Func1<PedometerRecord, GeoFenceRecord> {
	final Context context;

	HotAreaRecordFinder(Context context) {
		this.context = context;
	}

	@Override
	public GeoFenceRecord call(PedometerRecord pedometerModel) {
		QueryBuilder<GeoFenceRecord> qb = DatabaseManager
				.getDaoSessionInstance(context).getPedometerForHotAreaDao()
				.queryBuilder();
		qb.where(
				PedometerForHotAreaDao.Properties.uuid.eq(pedometerModel
						.getUuid()),
				PedometerForHotAreaDao.Properties.userId.eq(UserManager2
						.getUserId(context)))
				.orderDesc(PedometerForHotAreaDao.Properties.starttimeStamp)
				.limit(1);
		List<GeoFenceRecord> geoFenceRecordList = null;
		GeoFenceRecord geoFenceRecord = null;
		// count() runs its own query before list(). An empty result leaves the null that is
		// emitted, and justUpdateHotAreaRecord passes it on to FenceIdStatusFilter.
		if (qb != null && qb.count() > 0) {
			geoFenceRecordList = qb.list();
			geoFenceRecord = geoFenceRecordList.get(0);
		}
		return geoFenceRecord;
	}
}
