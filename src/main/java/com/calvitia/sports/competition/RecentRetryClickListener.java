/*
 * Retry button handler for the recent list: a click calls headerViewRefresh on the list instead of
 * calling loadData directly.
 */
package com.calvitia.sports.competition;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RecentRetryClickListener implements XRecyclerView.a {
    final CompetitionRecentActivity activity;

    RecentRetryClickListener(CompetitionRecentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
