/*
 * Handles the sign-up reply. Code 0 toasts success, marks the task entry as signed up and reloads
 * the task detail. Any other code toasts the server's message, and an error toasts a connection
 * hint.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class SignUpResponseHandler extends PaopaoResponseHandler {
    final TreasureDetailActivity activity;

    SignUpResponseHandler(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseInfo result) {
        if (result.getCode() == 0) {
            App.Instance().showToast("报名成功");
            // The local flag is set before the reload, so the entry already reads as signed up.
            activity.taskEntry.setIs_me_signed_up(true);
            activity.loadTaskDetail();
        } else {
            App.Instance().showToast(result.getMsg());
        }
    }

    @Override
    public void onError(BaseResponseInfo error) {
        App.Instance().showToast("请检查网络连接");
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
