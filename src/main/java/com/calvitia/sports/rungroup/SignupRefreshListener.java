/*
 * Connects the sign-up list's pull-to-refresh and load-more to the same loadMembers call. A
 * refresh first clears lastTime, while a load-more keeps the lastTime stored by the previous
 * response.
 */
package com.calvitia.sports.rungroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class SignupRefreshListener implements XRecyclerView.LoadingListener {
    final RunGroupActiveSignupListActivity activity;

    SignupRefreshListener(RunGroupActiveSignupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Clearing lastTime is the only difference between a refresh and a load-more.
        activity.lastTime = "";
        activity.loadMembers();
    }

    @Override
    public void onLoadMore() {
        activity.loadMembers();
    }
}
