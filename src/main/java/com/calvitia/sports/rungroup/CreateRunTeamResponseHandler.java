/*
 * Handles the reply to creating a run team. On code 0 the reply is cast to CreateRunTeamRet, and
 * either its entity goes to RunGroupOrgAddActivity or a success toast shows; the create screen
 * finishes in both cases. Other codes show the ErrorMessages text and leave the screen open.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.CreateRunTeamRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class CreateRunTeamResponseHandler extends PaopaoResponseHandler {
    final RunGroupCreateActivity activity;

    CreateRunTeamResponseHandler(final RunGroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        int code = info.getCode();
        if (code == 0) {
            CreateRunTeamRet ret = (CreateRunTeamRet)info;
            // Both conditions must hold: checkOrgStatus 1 with joinOrgstatus 0 or 1 opens the org
            // screen, while joinOrgstatus 2 or higher, or any other checkOrgStatus, falls through
            // to the toast.
            if (ret.getResponse().getCheckOrgStatus() == 1 && ret.getResponse().getJoinOrgstatus() < 2) {
                Intent intent = new Intent(activity.getApplicationContext(), RunGroupOrgAddActivity.class);
                intent.putExtra("create_runteam_entity", ret.getResponse());
                activity.startActivity(intent);
            } else {
                App.Instance().showToast("创建成功");
            }
            // finish runs after startActivity, so going back from the org screen does not return
            // to the create form.
            activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(code));
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {

    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
