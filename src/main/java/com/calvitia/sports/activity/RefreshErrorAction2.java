/*
 * Error handler for the history refresh that only ends the pull-to-refresh, so the header does not
 * keep spinning after a failure.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class RefreshErrorAction2 implements Action1<Throwable> {
    final TrackHistoryActivity activity;

    RefreshErrorAction2(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        this.activity.refreshView.onRefreshComplete();
    }
}
