/*
 * Forwards a button click from the list header to the activity, asking its recycler view to run a
 * header refresh.
 */
package com.calvitia.sports.moment;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class HeaderRefreshClickListener implements XRecyclerView.a {

    final SpecialMomentListActivity activity;

    HeaderRefreshClickListener(SpecialMomentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
