/*
 * Processes each page of the run-group activity list. A successful response goes to the activity
 * first. The header view is then removed if rows arrived, load-more is enabled for a full page,
 * and the empty view is shown only for an empty first page. Last, the cursor moves to the
 * response's last time so the next load continues after it. Finish always ends both the refresh
 * and load-more indicators.
 */
package com.calvitia.sports.rungroup;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamActivityListRet;
import com.calvitia.sports.utils.ErrorMessages;

class RunGroupActiveListHandler extends PaopaoResponseHandler {

    final RunGroupActiveListActivity activity;

    RunGroupActiveListHandler(RunGroupActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
    }

    @Override
    public void onError(BaseResponseInfo response) {
        activity.showEmptyView(true);
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            GetRunTeamActivityListRet ret = (GetRunTeamActivityListRet) response;
            activity.onActivitiesLoaded(ret);
            if (ret.getResponse().getActivityInfoVec() != null && ret.getResponse().getActivityInfoVec().size() > 0) {
                if (activity.recyclerView.isHadHeaderView() ) {
                    activity.recyclerView.removeHeaderView();
                }
                // For example, a page of 15 rows enables load-more, while a page of 14 leaves the
                // previous setting as it was.
                if (ret.getResponse().getActivityInfoVec().size() >= 15) {
                    activity.recyclerView.setLoadingMoreEnabled(true);
                }
            } else {
                // A blank cursor means this was the first page, so an empty later page does not
                // hide rows already shown.
                if (TextUtils.isEmpty(activity.cursor)) {
                    activity.showEmptyView(false);
                }
            }
            // The cursor is set after the empty check, because that check needs the cursor of the
            // request that was just answered.
            activity.setCursor(ret.getResponse().getLastTime());
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
        }

    }

}
