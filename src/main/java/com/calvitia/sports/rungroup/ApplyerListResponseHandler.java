/*
 * Handles the server reply for one page of applicants, writing the results straight into fields of
 * RunGroupMemberManageActivity. Code 202 is treated as "no data" and code 0 as a page of
 * applicants. The paging cursor comes from the reply's last time and is stored in keyword.
 * onFinish clears the loading flag and the refresh spinner that the scroll and refresh listeners
 * set.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamApplyerRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class ApplyerListResponseHandler extends PaopaoResponseHandler {

    RunGroupMemberManageActivity activity;

    ApplyerListResponseHandler(RunGroupMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loading = false;
        ProgressDialogHelper.cancelProgress();
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        // Code 202 on the first page means the list is empty, so the empty view is shown with
        // false; on later pages it only ends paging.
        if (responseInfo.getCode() == 202) {
            if (activity.pageNo == 0) {
                activity.showEmptyView(false);
            } else {
                App.Instance().showToast("没有更多了");
                // Setting hasMore to true stops further paging, because ApplyerScrollListener only
                // loads when hasMore is false.
                activity.hasMore = true;
                activity.memberAdapter.notifyItemRemoved(activity.memberAdapter.getItemCount());
            }
        } else if (responseInfo.getCode() == 0) {
            GetRunTeamApplyerRet ret = (GetRunTeamApplyerRet) responseInfo;
            activity.keyword = ret.getResponse().getLastTime();
            if (activity.pageNo == 0) {
                activity.applyerList = ret.getResponse().getApplyerListVec();
                // A first page shorter than pageSize, for example 7 items against 20, also ends
                // paging.
                if (activity.applyerList.size() < activity.pageSize) {
                    activity.hasMore = true;
                }
            } else {
                activity.applyerList.addAll(ret.getResponse().getApplyerListVec());
            }
            activity.showList();
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        ProgressDialogHelper.cancelProgress();
        activity.showEmptyView(true);
    }
}
