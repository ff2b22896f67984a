/*
 * Handles the reply to a hot area up-screen request. On success, it marks today's shake for the
 * current user, refreshes the screen cache from the reply, and passes the reply with the request's
 * screen id to the activity. On error, it shows a failure message. onFinish clears the waiting
 * flag and hides the progress dialog shown when the shake was detected, so shakes are accepted
 * again.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.HotAreaUpScreenReq;
import com.calvitia.sports.api.response.UpScreenRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.HotAreaScreenCache;
import com.calvitia.sports.manager.UpScreenManager;
import com.calvitia.sports.user.UserManager2;

class UpScreenHandler extends PaopaoResponseHandler {

    final HotAreaShakeActivity activity;
    final HotAreaUpScreenReq request;

    UpScreenHandler(HotAreaShakeActivity activity, HotAreaUpScreenReq request) {
        this.activity = activity;
        this.request = request;
    }

    @Override public void onSuccess(BaseResponseInfo responseInfo) {
        UpScreenRet ret = (UpScreenRet)responseInfo;
        UpScreenManager.getInstance().update2TodayShock(UserManager2.getUserId());
        HotAreaScreenCache.getInstance().updateHotAreaScreenCache(ret);
        // The screen id comes from the request kept at construction, not from the reply.
        activity.handleUpScreenResult(ret, request.screen_id);
    }

    @Override public void onError(BaseResponseInfo responseInfo) {
        activity.showError("上屏失败");
    }

    @Override public void onFinish() {
        activity.waitingForLocation = false;
        ProgressDialogHelper.cancelProgress();
    }

}
