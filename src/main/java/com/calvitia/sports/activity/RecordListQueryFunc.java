/*
 * Loads the current user's pedometer records that have a start time no later than
 * TimeUtils.getToday() and a positive step count, newest first.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.TimeUtils;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

class RecordListQueryFunc implements rx.functions.Func1<String, List<PedometerRecord>> {
    final PedometerHistoryActivity activity;

    RecordListQueryFunc(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<PedometerRecord> call(String month) {
        // These static flags turn on greenDAO logging of the generated SQL and bound values. They
        // stay on for every later query in the process.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        List<PedometerRecord> records = null;
        try {
            QueryBuilder<PedometerRecord> queryBuilder = activity.recordDao.queryBuilder();
            queryBuilder.where(PedometerRecordDao.Properties.userId.eq(UserManager2.getUserId()),
                    PedometerRecordDao.Properties.startTime.le(TimeUtils.getToday()),
                    PedometerRecordDao.Properties.stepCount.gt(0L));
            queryBuilder.orderDesc(PedometerRecordDao.Properties.startTime);
            records = queryBuilder.list();
        } catch (Exception e) {
        }
        // On any exception the result stays null, which RecordToHistoryFunc treats like an empty
        // list.
        return records;
    }
}
