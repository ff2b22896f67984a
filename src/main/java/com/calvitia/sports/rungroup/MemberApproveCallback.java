/*
 * Handles the server reply to an action on one applicant row of the member management list. A
 * response code of 0 counts as success: action 1 marks the applicant with status 1 and reorders
 * the list, and any other action removes the row from applyerList. A non-zero code shows the
 * matching error text. Every callback closes the progress dialog.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetRunTeamApplyerRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class MemberApproveCallback extends PaopaoResponseHandler {
    final RunGroupMemberManageActivity activity;
    final int action;
    final GetRunTeamApplyerRet.RunTeamApplyerEntity entity;
    final int position;

    MemberApproveCallback(RunGroupMemberManageActivity runGroupMemberManageActivity, int action, GetRunTeamApplyerRet.RunTeamApplyerEntity runTeamApplyerEntity, int position) {
        this.activity = runGroupMemberManageActivity;
        this.action = action;
        this.entity = runTeamApplyerEntity;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        ProgressDialogHelper.cancelProgress();
        if (response.getCode() == 0) {
            // Action 1 keeps the entity in applyerList with status 1 and leaves reorderApplyers to
            // place it. The toast for this branch reads as approved.
            if (this.action == 1) {
                App.Instance().showToast("已通过");
                this.entity.setStatus(1);
                this.activity.memberAdapter.notifyItemRemoved(this.position);
                this.activity.reorderApplyers();
                return;
            }
            // Any other action code deletes the entry at the captured position. The full refresh
            // rebinds every row, so click listeners created at bind time pick up the shifted
            // positions.
            this.activity.memberAdapter.notifyItemRemoved(this.position);
            this.activity.applyerList.remove(this.position);
            this.activity.memberAdapter.notifyDataSetChanged();
            return;
        }
        App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo response) {
        ProgressDialogHelper.cancelProgress();
    }
}
