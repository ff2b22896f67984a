/*
 * Rx predicate used by insertGeoFenceRecord, letting through only non-null records whose uuid is
 * non-empty.
 */
package com.calvitia.sports.pedometer;

import android.text.TextUtils;

import com.calvitia.sports.PedometerRecord;

import rx.functions.Func1;

final class RecordWithUuidFilterThree implements
		Func1<PedometerRecord, Boolean> {
	@Override
	public Boolean call(PedometerRecord pedometerModel) {
		return pedometerModel != null
				&& !TextUtils.isEmpty(pedometerModel.getUuid());
	}
}
