/*
 * Reloads the recommended teams each time the find screen's SwipeRefreshLayout is pulled;
 * RecommendResponseHandler then stops the indicator.
 */
package com.calvitia.sports.rungroup;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RunGroupFindActivity activity;

    RefreshListener(final RunGroupFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRecommendTeams();
    }
}
