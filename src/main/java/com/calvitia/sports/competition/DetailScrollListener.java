/*
 * Scroll listener for the detail list that only forwards state changes to the base implementation,
 * so attaching it changes no behavior.
 */
package com.calvitia.sports.competition;

import android.support.v7.widget.RecyclerView;

class DetailScrollListener extends RecyclerView.OnScrollListener {
    final CompetitionOrientDetailActivity activity;

    DetailScrollListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
