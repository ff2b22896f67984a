/*
 * Handles the reply to a mission code check on the detail screen. On code 0 it passes the returned
 * mission, item, path, sub-completion and type values to CompetitionTaskManager to update the
 * location mission record. On any other code, or on a network error, it closes the progress dialog
 * and shows a toast.
 */
package com.calvitia.sports.competition;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.CheckLocMissionCodeRet;
import com.calvitia.sports.utils.ErrorMessages;

class MissionCheckResponseHandler extends PaopaoResponseHandler {
    final CompetitionOrientDetailActivity activity;

    MissionCheckResponseHandler(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if(response.getCode() == 0){
            CheckLocMissionCodeRet ret = (CheckLocMissionCodeRet) response;
            CheckLocMissionCodeRet.CheckLocMissionCodeEntity entity = ret.getResponse();
            // On success the progress dialog is left open here; the follow-up request closes it.
            CompetitionTaskManager.instance().updateLoctionMissionRecord(
                    activity, entity.getMissionId(), entity.getIteamId(), entity.getPathId(),
                    entity.getSubCompletedId(), entity.getType());
        } else {
            // Closing the dialog here matters because the success branch above leaves it open.
            ProgressDialogHelper.cancelProgress();
            App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
        // A network failure has no server code to map, so it shows a fixed message asking the user
        // to check the connection.
        App.Instance().showToast("请检查网络连接");
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onFinish() {
        // Runs after both success and error: the code boxes are emptied for the next try.
        activity.clearPassword();
    }
}
