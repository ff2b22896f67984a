/*
 * Retry handler for the empty view from ErrorShowEmptyAction. It reaches the activity through that
 * action and triggers a header refresh on its recycler view.
 */
package com.calvitia.sports.activity;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RetryClickListener implements XRecyclerView.a {
    final ErrorShowEmptyAction parent;

    RetryClickListener(ErrorShowEmptyAction parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(Button button) {
        parent.activity.recyclerView.headerViewRefresh();
    }
}
