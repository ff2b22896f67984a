/*
 * Retry action for MyMomentsActivity's error view. A click starts the list's header refresh,
 * reaching the activity through the handler that built this listener.
 */
package com.calvitia.sports.moment;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ActivityRetryListener implements XRecyclerView.a {
    final ActivityMomentsHandler handler;

    ActivityRetryListener(ActivityMomentsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(Button btn) {
        handler.activity.recyclerView.headerViewRefresh();
    }
}
