/*
 * Handles the server reply for one page of members, writing the results straight into fields of
 * RunGroupMemberActivity. Code 202 means "no data" and code 0 carries a page. The last time in the
 * reply becomes searchKeyword for the next request. onFinish clears isLoading and the refresh
 * spinner that the scroll and refresh listeners rely on.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamMemberRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class MemberListResponseHandler extends PaopaoResponseHandler {

    RunGroupMemberActivity activity;

    MemberListResponseHandler(RunGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.isLoading = false;
        ProgressDialogHelper.cancelProgress();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        // On page 0, code 202 shows the empty state with false; on later pages it ends paging with
        // a toast.
        if (responseInfo.getCode() == 202) {
            if (activity.pageIndex == 0) {
                activity.showEmptyState(false);
            } else {
                App.Instance().showToast("没有更多了");
                // isLastPage true stops MemberScrollListener from requesting further pages.
                activity.isLastPage = true;
                activity.adapter.notifyItemRemoved(activity.adapter.getItemCount());
            }
        } else if (responseInfo.getCode() == 0) {
            GetRunTeamMemberRet ret = (GetRunTeamMemberRet) responseInfo;
            activity.searchKeyword = ret.getResponse().getLastTime();
            if (activity.pageIndex == 0) {
                activity.members = ret.getResponse().getRunTeamMemberVec();
                // A first page smaller than pageSize, for example 5 of 20, marks the list as
                // complete.
                if (activity.members.size() < activity.pageSize) {
                    activity.isLastPage = true;
                }
            } else {
                activity.members.addAll(ret.getResponse().getRunTeamMemberVec());
            }
            activity.refreshList();
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        activity.showEmptyState(true);
    }
}
