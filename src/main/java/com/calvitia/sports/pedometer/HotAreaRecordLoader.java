/*
 * Looks up the newest hot-area geofence record for a pedometer record: it filters by that record's
 * uuid and the current user id, orders by start timestamp descending and keeps one row, returning
 * it or null when nothing matches.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerForHotAreaDao;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.user.UserManager2;

import de.greenrobot.dao.query.QueryBuilder;
import rx.functions.Func1;

final class HotAreaRecordLoader implements Func1<PedometerRecord, GeoFenceRecord> {

    final Context context;

    HotAreaRecordLoader(Context context) {
        this.context = context;
    }

    @Override
    public GeoFenceRecord call(PedometerRecord pedometerRecord) {
        PedometerForHotAreaDao dao = DatabaseManager.getDaoSessionInstance(context).getPedometerForHotAreaDao();

        QueryBuilder<GeoFenceRecord> builder = dao.queryBuilder();
        builder.where(PedometerForHotAreaDao.Properties.Uuid.eq(pedometerRecord.getUuid()), PedometerForHotAreaDao.Properties.UserId.eq(UserManager2.getUserId(context))).orderDesc(PedometerForHotAreaDao.Properties.StarttimeStamp).limit(1);
        // count() and list() each run the query; the count decides between the single newest row
        // and null.
        return builder != null && builder.count() > 0 ? builder.list().get(0) : null;
    }
}
