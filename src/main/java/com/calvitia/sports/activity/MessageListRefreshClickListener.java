/*
 * Handles a button click passed in by the recycler view by calling headerViewRefresh on it. The
 * button argument itself is not used.
 */
package com.calvitia.sports.activity;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MessageListRefreshClickListener implements XRecyclerView.a {

    final MessageListActivity activity;

    MessageListRefreshClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
