/*
 * Forwards a click on the user list header's button to the XRecyclerView's headerViewRefresh.
 */
package com.calvitia.sports.activity;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UserListHeaderClickListener implements XRecyclerView.a {
    private final UserListActivity activity;

    UserListHeaderClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
