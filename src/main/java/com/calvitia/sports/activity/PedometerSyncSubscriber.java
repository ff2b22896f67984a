/*
 * Stores the hot-area records on PedometerDetailActivity in reverse order and works out
 * otherSteps, the steps of the current pedometer record not counted in any hot area. It reads the
 * local record by activity.pedometerId and sums the areas' pedometer counts. If the stored count
 * is lower than that sum, it raises the stored count to the sum, so the difference is never
 * negative.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.PedometerRecordDao;
import com.calvitia.sports.manager.DatabaseManager;

import java.util.Collections;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

class PedometerSyncSubscriber implements rx.functions.Action1<List<GeoFenceRecord>> {
    final PedometerDetailActivity activity;

    PedometerSyncSubscriber(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<GeoFenceRecord> geoFenceRecords) {
        // 反转列表顺序
        activity.records = geoFenceRecords;
        // The reverse acts on the list object that was passed in, so the caller's list is
        // reordered as well.
        Collections.reverse(activity.records);

        // 其它步数
        PedometerRecordDao recordDao = DatabaseManager.getDaoSessionInstance(activity).getPedometerRecordDao();
        PedometerRecord current_record = null;

        try {
            QueryBuilder<PedometerRecord> queryBuilder = recordDao.queryBuilder();
            queryBuilder.where(PedometerRecordDao.Properties.id.eq(activity.pedometerId)).limit(1);
            if (queryBuilder != null && queryBuilder.count() > 0) {
                current_record = queryBuilder.list().get(0);
            }
            // With no areas or no local record, otherSteps is the record's full count, or 0 when
            // the record is missing.
            if (geoFenceRecords == null || geoFenceRecords.size() == 0 || current_record == null) {
                activity.otherSteps = (current_record == null) ? 0 : current_record.getStep_count();
            } else {
                long localSteps = 0L;
                for (int i = 0; i < geoFenceRecords.size(); i++) {
                    localSteps += geoFenceRecords.get(i).getPedometerCount();
                }

                if (current_record.getStep_count() < localSteps) {
                    current_record.setStep_count(localSteps);
                    recordDao.update(current_record);
                }
                // Example: a record of 5000 with areas of 1200 and 800 gives localSteps 2000 and
                // otherSteps 3000. A record holding 1500 is first updated to 2000, and otherSteps
                // becomes 0.
                activity.otherSteps = current_record.getStep_count() - localSteps;//其它步数为总步数-本地步数
            }

        } catch (Exception e) {
            // Any failure in the query or update sets otherSteps to 0.
            activity.otherSteps = 0;
        }

    }
}
