package com.calvitia.sports.running;

import rx.functions.Func1;

/**
 * Func1 for countdown: maps tick index to (3 - tick) for display.
 */
class CountDownTickMapper implements Func1<Long, Long> {

    final RunningCountDownDialog dialog;

    CountDownTickMapper(RunningCountDownDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Counts down from 3: tick 0 gives 3, tick 2 gives 1, tick 3 gives 0.
     */
    @Override
    public Long call(Long tick) {
        return 3L - tick;
    }
}
