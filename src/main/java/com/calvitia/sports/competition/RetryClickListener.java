/*
 * Retry button handler for the task detail list: a click calls headerViewRefresh on the list
 * instead of calling loadActivityDetail directly.
 */
package com.calvitia.sports.competition;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RetryClickListener implements XRecyclerView.a {

    final CompetitionOrientDetailActivity activity;

    RetryClickListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
