/*
 * Wires the news list's refresh button: a click asks the activity's recycler view to run its
 * header refresh.
 */
package com.calvitia.sports.competition;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class NewsRefreshClickListener implements XRecyclerView.a {

    final CompetitionNewsActivity activity;

    NewsRefreshClickListener(CompetitionNewsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(Button btRefresh) {
        activity.recyclerView.headerViewRefresh();
    }
}
