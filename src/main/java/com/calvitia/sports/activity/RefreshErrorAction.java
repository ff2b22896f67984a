/*
 * Error handler for history loading. It only ends the pull-to-refresh animation and leaves the
 * list contents unchanged.
 */
package com.calvitia.sports.activity;

class RefreshErrorAction implements rx.functions.Action1<Throwable> {
    final PedometerHistoryActivity activity;

    RefreshErrorAction(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.refreshList.onRefreshComplete();
    }
}
