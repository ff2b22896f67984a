/*
 * Retry button handler for the ranking list: a click calls headerViewRefresh on the list instead
 * of calling loadData directly.
 */
package com.calvitia.sports.competition;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RankRetryClickListener implements XRecyclerView.a {
    final CompetitionRankActivity activity;

    RankRetryClickListener(CompetitionRankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
