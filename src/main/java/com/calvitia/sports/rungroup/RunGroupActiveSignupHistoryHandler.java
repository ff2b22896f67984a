/*
 * Handles the user's signup-history response for the signup screen. Code 0 passes the typed result
 * to fillHistory, and any other code shows a toast with the message ErrorMessages gives for that
 * code. Transport errors and finish are ignored.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetUserSignupHistoryInfoRet;
import com.calvitia.sports.utils.ErrorMessages;

class RunGroupActiveSignupHistoryHandler extends PaopaoResponseHandler {

    final RunGroupActiveSignupActivity activity;

    RunGroupActiveSignupHistoryHandler(RunGroupActiveSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(BaseResponseInfo error) {


    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            // The cast holds only when this handler is attached to a request that returns
            // GetUserSignupHistoryInfoRet.
            GetUserSignupHistoryInfoRet ret = (GetUserSignupHistoryInfoRet) response;
            activity.fillHistory(ret);
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
        }
    }
}
