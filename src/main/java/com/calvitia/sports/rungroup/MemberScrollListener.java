/*
 * Requests the next page of members when the list is scrolled down to its last item.
 */
package com.calvitia.sports.rungroup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvitia.sports.utils.FileLogger;

class MemberScrollListener extends RecyclerView.OnScrollListener {

    RunGroupMemberActivity activity;

    MemberScrollListener(RunGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The last visible position must reach the final item, the scroll must be downward and
        // isLastPage must be false. The cast requires a LinearLayoutManager.
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && dy > 0 && activity.isLastPage == false) {
            FileLogger.e(activity, "TAG", "arrive bottom");
            // isLoading stays true until MemberListResponseHandler.onFinish, so scroll events
            // during a request do not advance pageIndex again.
            if (activity.isLoading == false) {
                activity.pageIndex++;
                activity.isLoading = true;
                activity.loadMembers();
            }
        }
    }
}
