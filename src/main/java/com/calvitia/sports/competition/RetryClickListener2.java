/*
 * Answers the XRecyclerView.a retry callback by calling headerViewRefresh on the activity's
 * recycler view.
 */
package com.calvitia.sports.competition;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RetryClickListener2 implements XRecyclerView.a {
    final CompetitionOrientActivity activity;

    RetryClickListener2(CompetitionOrientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button retryButton) {
        activity.recyclerView.headerViewRefresh();
    }
}
