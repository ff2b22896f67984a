/*
 * Reacts to the number of walk records saved. A positive count reloads history, and any other
 * count just ends the refresh.
 */
package com.calvitia.sports.activity;

class SyncCountAction implements rx.functions.Action1<Integer> {

    final PedometerHistoryActivity activity;

    SyncCountAction(PedometerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer count) {
        if (count > 0) {
            activity.loadHistory();
        } else {
            activity.refreshList.onRefreshComplete();
        }
    }
}
