/*
 * Forwards a click on the list header's button to the recycler view, which then runs a header
 * refresh of the hot-area achievement list.
 */
package com.calvitia.sports.fragments;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class HeaderRefreshClickListener implements XRecyclerView.a {
    final HotAreaAchievementFragment fragment;

    HeaderRefreshClickListener(HotAreaAchievementFragment hotAreaAchievementFragment) {
        this.fragment = hotAreaAchievementFragment;
    }

    @Override
    public void onClick(Button btn) {
        this.fragment.recyclerView.headerViewRefresh();
    }
}
