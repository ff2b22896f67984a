/*
 * Loads the next page of applicants when the list is scrolled down to its last item, using the
 * flags that ApplyerListResponseHandler maintains.
 */
package com.calvitia.sports.rungroup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvitia.sports.utils.FileLogger;

class ApplyerScrollListener extends RecyclerView.OnScrollListener {

    RunGroupMemberManageActivity activity;

    ApplyerScrollListener(RunGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // All three must hold: the last visible position reaches the final item (position 19 of 20
        // items), the scroll is downward, and hasMore is still false. The cast assumes a
        // LinearLayoutManager.
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && dy > 0 && activity.hasMore == false) {
            FileLogger.e(activity, "TAG", "arrive bottom");
            // The loading flag blocks repeat requests from further scroll events until
            // ApplyerListResponseHandler.onFinish clears it.
            if (activity.loading == false) {
                activity.pageNo++;
                activity.loading = true;
                activity.loadApplyers();
                // The keyword is cleared only after loadApplyers is called, so any read of it
                // inside that call still gets the value stored from the last reply.
                activity.keyword = "";
            }
        }
    }
}
