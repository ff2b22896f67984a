/*
 * Finishes the join-organization request. Code 0 sets the shared modify-org flag in
 * RunGroupDataHolder when the activity is in modify mode, shows a success toast and closes the
 * activity. Other codes show the mapped error text and leave the form open.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class OrgAddCallback extends PaopaoResponseHandler {
    final RunGroupOrgAddActivity activity;

    OrgAddCallback(RunGroupOrgAddActivity runGroupOrgAddActivity) {
        this.activity = runGroupOrgAddActivity;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            // Only modify mode raises the flag; a first-time join leaves RunGroupDataHolder
            // unchanged.
            if (this.activity.isModify) {
                RunGroupDataHolder.instance().setModifyOrg(true);
            }
            App.Instance().showToast("加入组织成功");
            this.activity.finish();
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
    }

    @Override
    public void onFinish() {
        // The progress dialog is closed only here, not in onSuccess or onError.
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo response) {
    }
}
