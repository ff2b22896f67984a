/*
 * Handles the reply to a join request. On code 0 it closes the dialog, records the new status on
 * the team info and finishes the introduce screen. Any other code shows the mapped error message
 * and leaves the dialog open.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class RunGroupApplyHandler extends PaopaoResponseHandler {

    RunGroupIntroduceActivity activity;

    DialogInterface dialog;

    RunGroupApplyHandler(RunGroupIntroduceActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();

    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        ProgressDialogHelper.cancelProgress();
        if (responseInfo.getCode() == 0) {
            dialog.dismiss();
            // allowJoinType 0 means joining needs approval, so status becomes 1, pending. Any
            // other value means the user has joined directly, so status becomes 2.
            if (activity.allowJoinType == 0) {
                App.Instance().showToast("申请成功，等待审核");
                activity.teamInfo.setStatus(1);
            } else {
                App.Instance().showToast("成功加入该跑团");
                activity.teamInfo.setStatus(2);
            }
            // joinRequested and the status are set before finish, so they are already in place
            // when the screen closes.
            activity.joinRequested = true;

            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {
        ProgressDialogHelper.cancelProgress();
    }
}
