/*
 * Pull-to-refresh for the member list. It resets pageIndex, searchKeyword and isLastPage, so
 * loadMembers fetches page 0 and MemberListResponseHandler replaces the list.
 */
package com.calvitia.sports.rungroup;

import android.support.v4.widget.SwipeRefreshLayout;

class MemberRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    RunGroupMemberActivity activity;

    MemberRefreshListener(RunGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.searchKeyword = "";
        activity.isLastPage = false;
        activity.loadMembers();
    }
}
