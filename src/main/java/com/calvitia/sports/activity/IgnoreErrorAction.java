/*
 * Error handler that discards the throwable, leaving the screen exactly as it was.
 */
package com.calvitia.sports.activity;

class IgnoreErrorAction implements rx.functions.Action1<Throwable> {
    final PedometerDetailActivity activity;

    IgnoreErrorAction(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {

    }
}
