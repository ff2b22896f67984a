/*
 * Routes the notice list reply to the activity. Success goes to handleNoticeResponse, an error
 * shows the empty view with true, and onFinish stops the pull-to-refresh spinner.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

class NoticeListCallback extends PaopaoResponseHandler {
    final RunGroupNoticeActivity activity;

    NoticeListCallback(RunGroupNoticeActivity runGroupNoticeActivity) {
        this.activity = runGroupNoticeActivity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // The reply is passed on without a code check; any test of the code is left to
        // handleNoticeResponse.
        this.activity.handleNoticeResponse(response);
    }

    @Override
    public void onError(BaseResponseInfo response) {
        this.activity.showEmpty(true);
    }

    @Override
    public void onFinish() {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
