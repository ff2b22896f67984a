/*
 * Pull-to-refresh for the applicant list. It resets the page number, the paging stop flag and the
 * keyword, so loadApplyers fetches page 0 and ApplyerListResponseHandler replaces the list instead
 * of appending to it.
 */
package com.calvitia.sports.rungroup;

import android.support.v4.widget.SwipeRefreshLayout;

class ApplyerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    RunGroupMemberManageActivity activity;

    ApplyerRefreshListener(RunGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 0;
        activity.hasMore = false;
        activity.keyword = "";
        activity.loadApplyers();
    }
}
