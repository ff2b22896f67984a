/*
 * Turns pull gestures into paged requests on MomentsFragment. A refresh clears both cursor values
 * and returns to page 0, while a load-more advances the page and keeps the cursor.
 */
package com.calvitia.sports.moment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class FragmentRefreshListener implements XRecyclerView.LoadingListener {
    final MomentsFragment fragment;

    FragmentRefreshListener(MomentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.lastSid = 0;
        fragment.lastTime = 0;
        fragment.page = 0;
        fragment.loadMoments();
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.loadMoments();
    }
}
