/*
 * Uses the given DAO to look up the PedometerRecord whose id equals activity.pedometerId. It
 * returns null when nothing matches or the query throws.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;

import de.greenrobot.dao.query.QueryBuilder;

class RecordQueryFunc implements rx.functions.Func1<PedometerRecordDao, PedometerRecord> {
    final PedometerDetailActivity activity;

    RecordQueryFunc(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public PedometerRecord call(PedometerRecordDao dao) {
        PedometerRecord current_record = null;
        try {
            QueryBuilder<PedometerRecord> queryBuilder = dao.queryBuilder();
            queryBuilder.where(PedometerRecordDao.Properties.id.eq(activity.pedometerId)).limit(1);
            // count() runs as its own query before list() fetches the row, and the limit of 1
            // means at most one record is loaded.
            if (queryBuilder != null && queryBuilder.count() > 0) {
                current_record = queryBuilder.list().get(0);
            }
        } catch (Exception e) {

        }
        return current_record;
    }
}
