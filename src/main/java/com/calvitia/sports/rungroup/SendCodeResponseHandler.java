/*
 * Handles the reply to a verification code request on the create screen: code 200 starts the
 * activity's countdown and shows a sent toast, while any other code, or an error, shows a failure
 * toast.
 */
package com.calvitia.sports.rungroup;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class SendCodeResponseHandler extends PaopaoResponseHandler {
    final RunGroupCreateActivity activity;

    SendCodeResponseHandler(final RunGroupCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        // Success here is 200, not the 0 that the team handlers check for.
        if (info.getCode() == 200) {
            activity.startCountdown();
            App.Instance().showToast("验证码已发送");
        } else {
            App.Instance().showToast("获取验证码失败");
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        App.Instance().showToast("获取验证码失败");
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
