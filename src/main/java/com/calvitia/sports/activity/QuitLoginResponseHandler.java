/*
 * Handles the quit-login response. An error shows a retry toast and cancels the progress dialog
 * that QuitLoginConfirmListener opened; success calls logout on that listener's activity; onFinish
 * does nothing.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class QuitLoginResponseHandler extends PaopaoResponseHandler {
    final QuitLoginConfirmListener owner;

    QuitLoginResponseHandler(QuitLoginConfirmListener listener) {
        owner = listener;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(BaseResponseInfo resp) {
        App.Instance().showToast("账号退出失败，请稍候再试");
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onSuccess(BaseResponseInfo resp) {
        owner.activity.logout();
    }
}
