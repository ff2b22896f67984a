/*
 * Passes a pedometer record only when it exists, its server sync status is nonzero, and its step
 * count exceeds the steps already synced. For example, 5000 steps with 4200 synced passes, while
 * 4200 with 4200 does not.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.PedometerRecord;

class UnsyncedRecordFilter implements rx.functions.Func1<PedometerRecord, Boolean> {
    final PedometerDetailActivity activity;

    UnsyncedRecordFilter(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(PedometerRecord pedometerRecord) {
        return pedometerRecord != null &&
                pedometerRecord.getSync_status_server().longValue() != 0 &&
                (pedometerRecord.getStep_count() > pedometerRecord.getSyncSteps());
    }
}
