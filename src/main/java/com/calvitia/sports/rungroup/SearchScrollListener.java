/*
 * Hides the keyboard on any scroll of the search results and loads the next page when the list is
 * scrolled toward its end. A page is requested only when the last item is visible, dy is positive,
 * more results remain and no load is running.
 */
package com.calvitia.sports.rungroup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calvitia.sports.utils.AppUtils;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final RunGroupSearchActivity searchActivity;

    SearchScrollListener(RunGroupSearchActivity activity) {
        this.searchActivity = activity;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        AppUtils.hideSoftInputFromWindow(this.searchActivity.getBaseContext(), this.searchActivity.searchEdit);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && dy > 0 && !this.searchActivity.noMore) {
            if (!this.searchActivity.isLoading) {
                this.searchActivity.pageIndex++;
                // isLoading is set before searchTeams, and SearchResponseHandler.onFinish clears
                // it; this stops repeated scroll events from sending duplicate requests.
                this.searchActivity.isLoading = true;
                this.searchActivity.searchTeams();
            }
        }
    }
}
