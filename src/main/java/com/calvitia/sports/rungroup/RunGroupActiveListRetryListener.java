/*
 * When its onClick receives the retry button, it asks the activity's recycler view to run
 * headerViewRefresh, which restarts loading through the header.
 */
package com.calvitia.sports.rungroup;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RunGroupActiveListRetryListener implements XRecyclerView.a {


    final RunGroupActiveListActivity activity;

    RunGroupActiveListRetryListener(RunGroupActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button retry) {
        activity.recyclerView.headerViewRefresh();
    }
}
