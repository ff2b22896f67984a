/*
 * Forwards a click on the search results header button to the list's headerViewRefresh, the same
 * call UserListHeaderClickListener makes for the user list.
 */
package com.calvitia.sports.activity;

import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UserSearchHeaderClickListener implements XRecyclerView.a {
    private final UserSearchResultActivity activity;

    UserSearchHeaderClickListener(UserSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button button) {
        activity.recyclerView.headerViewRefresh();
    }
}
