package com.calvitia.sports.activity;

/**
 * Error handler that drops the throwable; nothing is shown, logged or rethrown.
 */
class IgnoreErrorAction implements rx.c.c<Throwable> {
    final PedometerDetailActivity activity;

    IgnoreErrorAction(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {

    }
}
