/*
 * Handles the reply to loading a team introduction. On code 0 it stores the team info and calls
 * fillData. Other codes show the mapped error and disable the join button. A network error shows
 * the no-network string.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamIntroductionRet;
import com.calvitia.sports.utils.ErrorMessages;

class RunGroupIntroduceLoadHandler extends PaopaoResponseHandler {

    RunGroupIntroduceActivity activity;

    RunGroupIntroduceLoadHandler(RunGroupIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        if (responseInfo.getCode() == 0) {
            GetRunTeamIntroductionRet ret = (GetRunTeamIntroductionRet) responseInfo;
            activity.teamInfo = ret.getResponse();
            activity.fillData();
        } else {
            if (responseInfo.getCode() == 1004) {

            }
            App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
            // Disabling the join button on any non-zero code stops a join attempt when no team
            // info was loaded.
            activity.joinButton.setEnabled(false);
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        // On a network error only the toast appears; the join button keeps its current state.
        App.Instance().showToast(activity.getResources().getString(R.string.tips_no_network));
    }
}
