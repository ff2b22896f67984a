/*
 * Maps the user list's pull-down to loadUsers with true and its load-more to loadUsers with false,
 * both for the same digitalId and isFans mode.
 */
package com.calvitia.sports.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UserListPullListener implements XRecyclerView.b {
    private final UserListActivity activity;

    UserListPullListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadUsers(true, activity.digitalId, activity.isFans);
    }

    @Override
    public void onLoadMore() {
        activity.loadUsers(false, activity.digitalId, activity.isFans);
    }
}
