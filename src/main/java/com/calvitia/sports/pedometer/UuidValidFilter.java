/*
 * Passes only pedometer records that are non-null and have a non-empty uuid, so records without an
 * id are dropped from the stream.
 */
package com.calvitia.sports.pedometer;

import android.text.TextUtils;

import com.calvitia.sports.PedometerRecord;

import rx.functions.Func1;

final class UuidValidFilter implements Func1<PedometerRecord, Boolean> {
    @Override
    public Boolean call(PedometerRecord pedometerRecord) {
        return pedometerRecord != null && !TextUtils.isEmpty(pedometerRecord.getUuid());
    }
}
