/*
 * Error handler for the detail load. It ends both the refresh and load-more states, then shows an
 * empty view whose retry button goes through RetryClickListener.
 */
package com.calvitia.sports.activity;

class ErrorShowEmptyAction implements rx.functions.Action1<Throwable> {
    final PedometerDetailActivity activity;

    ErrorShowEmptyAction(PedometerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        // 空页面，有重试操作
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.showEmptyView("", true, new RetryClickListener(this));
    }
}
