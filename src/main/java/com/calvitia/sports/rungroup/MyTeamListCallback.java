/*
 * Receives the user's team list, stores it on RunGroupMyActivity and chooses between the list and
 * the empty view. A team vector that is null or empty shows the empty view with false, and an
 * error shows it with true.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetMyRunTeamListRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class MyTeamListCallback extends PaopaoResponseHandler {
    final RunGroupMyActivity activity;

    MyTeamListCallback(RunGroupMyActivity runGroupMyActivity) {
        this.activity = runGroupMyActivity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        ProgressDialogHelper.cancelProgress();
        // The reply is cast without checking its code, so it must be a GetMyRunTeamListRet.
        GetMyRunTeamListRet resp = (GetMyRunTeamListRet) response;
        this.activity.teamList = resp.getResponse().getRunTeamInfoVec();
        // teamList is assigned even when it is null, so later reads of it on the activity must
        // allow for null.
        if (this.activity.teamList == null || this.activity.teamList.size() <= 0) {
            this.activity.showEmptyView(false);
        } else {
            this.activity.showList();
        }
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo response) {
        this.activity.showEmptyView(true);
    }
}
