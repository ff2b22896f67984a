/*
 * Applies one page of run team search results to RunGroupSearchActivity. Code 202 is handled as no
 * results: the first page shows the empty state, and a later page sets noMore to end paging. Code
 * 0 stores the next cursor and then replaces or extends teamList. onFinish clears isLoading, which
 * lets the scroll listener ask for the next page.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.SearchRunTeamRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class SearchResponseHandler extends PaopaoResponseHandler {
    final RunGroupSearchActivity searchActivity;

    SearchResponseHandler(RunGroupSearchActivity activity) {
        this.searchActivity = activity;
    }

    public void onFinish() {
        this.searchActivity.isLoading = false;
        ProgressDialogHelper.cancelProgress();
    }

    public void onSuccess(BaseResponseInfo baseInfo) {
        // Codes other than 0 and 202 change nothing in onSuccess.
        if (baseInfo.getCode() == 202) {
            if (this.searchActivity.pageIndex == 0) {
                this.searchActivity.showEmptyState(false);
            } else {
                App.Instance().showToast("没有更多了");
                this.searchActivity.noMore = true;
                this.searchActivity.searchAdapter.notifyItemRemoved(this.searchActivity.searchAdapter.getItemCount());
            }
        } else if (baseInfo.getCode() == 0) {
            // cursor keeps this page's last id for the next request.
            this.searchActivity.cursor = ((SearchRunTeamRet) baseInfo).getResponse().getLastId();
            if (this.searchActivity.pageIndex == 0) {
                this.searchActivity.teamList = ((SearchRunTeamRet) baseInfo).getResponse().getSearchRunTeamVec();
                // A first page shorter than pageSize is the last one. For example, 7 teams with a
                // pageSize of 10 sets noMore, which stops the scroll listener from requesting
                // more.
                if (this.searchActivity.teamList.size() < this.searchActivity.pageSize) {
                    this.searchActivity.noMore = true;
                }
            } else {
                this.searchActivity.teamList.addAll(((SearchRunTeamRet) baseInfo).getResponse().getSearchRunTeamVec());
            }
            this.searchActivity.showResults();
        }
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
        // A transport error shows the empty state with true, while an empty first page passes
        // false.
        this.searchActivity.showEmptyState(true);
    }
}
