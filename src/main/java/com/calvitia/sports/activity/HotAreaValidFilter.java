/*
 * Filter that passes a HotAreaDataRet only when the object and its response map are both non-null.
 * HotAreaMapper dereferences that same field without a check.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.entity.HotAreaDataRet;

class HotAreaValidFilter implements rx.functions.Func1<HotAreaDataRet, Boolean> {
    final PedometerDetailLoadFunc owner;

    HotAreaValidFilter(PedometerDetailLoadFunc owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(HotAreaDataRet result) {
        return result != null && result.response != null;
    }
}
