/*
 * Handles a moments page response. Success passes the data list to the activity and stores the
 * returned last sid as the cursor for the next page. Errors are ignored, and onFinish clears the
 * refresh, load-more and progress states.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MomentListRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class MomentListResponseHandler extends PaopaoResponseHandler {
    final PersonalCenterActivity activity;

    MomentListResponseHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        MomentListRet ret = (MomentListRet) info;
        activity.onMomentsLoaded(ret.getResponse().getDatas());
        // lastDateTime receives this page's last sid. PersonalRefreshListener resets it to 0 on
        // refresh.
        activity.lastDateTime = ret.getResponse().getLastSid();
    }

    @Override
    public void onError(BaseResponseInfo info) {
    }

    @Override
    public void onFinish() {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();

        ProgressDialogHelper.cancelProgress();
    }
}
