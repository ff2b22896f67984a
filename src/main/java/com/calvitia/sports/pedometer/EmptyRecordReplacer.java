/*
 * Maps a possibly missing pedometer record to a usable one: a non-null record passes through
 * unchanged, while null is replaced by a newly inserted record for today with zero steps.
 */
package com.calvitia.sports.pedometer;

import android.content.Context;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.utils.TimeUtils;

import rx.functions.Func1;

final class EmptyRecordReplacer implements Func1<PedometerRecord, PedometerRecord> {

    final Context context;

    EmptyRecordReplacer(Context context) {
        this.context = context;
    }

    @Override
    public PedometerRecord call(PedometerRecord pedometerRecord) {
        return pedometerRecord == null ? PedometerRecordManager.insertNewDay(TimeUtils.getToday(), 0L, context) : pedometerRecord;
    }
}
