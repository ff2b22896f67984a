/*
 * Acts on the integer produced by the save step. A positive value reloads the history list, while
 * zero or less only ends the pull-to-refresh.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class RefreshResultAction implements Action1<Integer> {
    final TrackHistoryActivity activity;

    RefreshResultAction(TrackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer result) {
        if (result.intValue() > 0) {
            this.activity.loadHistory();
        } else {
            this.activity.refreshView.onRefreshComplete();
        }
    }
}
