/*
 * Retry button of the medal list's error view; a press starts the list's header refresh again.
 */
package com.calvitia.sports.activity;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class HonorRetryListener implements XRecyclerView.a {
    final HonorResponseHandler handler;

    HonorRetryListener(HonorResponseHandler handler) { this.handler = handler; }

    @Override
    public void onClick(Button button) {
        handler.activity.recyclerView.headerViewRefresh();
    }
}
