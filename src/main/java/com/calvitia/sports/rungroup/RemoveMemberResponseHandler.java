/*
 * Handles the reply to removing a member. On code 0 it shows a toast and drops the row at the
 * stored position from both the adapter and the members list. Other codes show the mapped error
 * message. Errors do nothing beyond the progress cancel in onFinish.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class RemoveMemberResponseHandler extends PaopaoResponseHandler {

    RemoveMemberConfirmListener confirmListener;

    RemoveMemberResponseHandler(RemoveMemberConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        ProgressDialogHelper.cancelProgress();
        if (responseInfo.getCode() == 0) {
            App.Instance().showToast("已踢出");
            // Removal is signalled before the list entry is removed. notifyDataSetChanged then
            // rebinds every row, so rows below the removed one show their shifted positions.
            confirmListener.activity.adapter.notifyItemRemoved(confirmListener.position);
            confirmListener.activity.members.remove(confirmListener.position);
            confirmListener.activity.adapter.notifyDataSetChanged();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(responseInfo.getCode()));
        }
    }

    @Override
    public void onError(BaseResponseInfo responseInfo) {

    }
}
