/*
 * Retry action for MomentsFragment's error view. A click starts the list's header refresh,
 * reaching the fragment through the handler that built this listener.
 */
package com.calvitia.sports.moment;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class FragmentRetryListener implements XRecyclerView.a {
    final MomentsListHandler handler;

    FragmentRetryListener(MomentsListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(Button btn) {
        handler.fragment.recyclerView.headerViewRefresh();
    }
}
