/*
 * Handles the refresh button in the rank list header by asking the fragment's XRecyclerView to run
 * headerViewRefresh, whichever button instance is passed in.
 */
package com.calvitia.sports.fragments;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class RankHeaderRefreshListener implements XRecyclerView.a {
    final RankFragment fragment;

    /**
     * 构造函数
     */
    RankHeaderRefreshListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Button refreshButton) {
        this.fragment.recyclerView.headerViewRefresh();
    }
}
