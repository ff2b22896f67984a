/*
 * Maps each count t to base minus t. For example, base 60 and t 5 give 55, and any t above base
 * gives a negative value.
 */
package com.calvitia.sports.treasure;

import rx.functions.Func1;

class RemainingTimeMapper implements Func1<Long, Integer> {
    final TreasureDetailActivity activity;
    final int base;

    RemainingTimeMapper(TreasureDetailActivity activity, int base) {
        this.activity = activity;
        this.base = base;
    }

    @Override
    public Integer call(Long t) {
        // intValue truncates the long to an int.
        return (base - t.intValue());
    }
}
