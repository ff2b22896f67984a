/*
 * Completion step for the detail load. It ends the refresh and load-more states, then redraws when
 * there are area records or positive otherSteps, and otherwise shows an empty view with no retry
 * button.
 */
package com.calvitia.sports.activity;

class RefreshDoneAction implements rx.functions.Action0 {
    final PedometerDetailActivity activity;

    RefreshDoneAction(final PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();

        if ((activity.records != null && activity.records.size() > 0) || activity.otherSteps > 0) {
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.recyclerView.showEmptyView("空空如也~", false, null);
        }
    }
}
