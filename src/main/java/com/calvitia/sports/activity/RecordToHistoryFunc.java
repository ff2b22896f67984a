/*
 * Converts pedometer records into history entities through the activity's toHistoryEntities, but
 * only for a non-empty list. Null or empty input yields null, and HistoryListSubscriber responds
 * to null by showing the empty view.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.data.PedometerHistoryEntity;

import java.util.List;

class RecordToHistoryFunc implements rx.functions.Func1<List<PedometerRecord>, List<PedometerHistoryEntity>> {
    final PedometerHistoryActivity activity;

    RecordToHistoryFunc(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<PedometerHistoryEntity> call(List<PedometerRecord> records) {
        List<PedometerHistoryEntity> his_records = null;
        if (records != null && records.size() > 0) {
            his_records = activity.toHistoryEntities(records);
        }
        return his_records;
    }
}
