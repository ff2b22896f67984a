/*
 * Drives paging of user search results, requesting 20 users per page.
 */
package com.calvitia.sports.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UserSearchPullListener implements XRecyclerView.b {
    private final UserSearchResultActivity activity;

    UserSearchPullListener(UserSearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh resets the page index and the lastLoadTime cursor to zero, so the search
        // starts again from the first page; load-more reuses the cursor that the previous reply
        // set.
        activity.pageIndex = 0;
        activity.lastLoadTime = 0L;
        activity.requestSearch(activity.pageIndex, 20L, activity.lastLoadTime);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        activity.requestSearch(activity.pageIndex, 20L, activity.lastLoadTime);
    }
}
