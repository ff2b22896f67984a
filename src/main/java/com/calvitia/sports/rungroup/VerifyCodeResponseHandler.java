/*
 * Handles the reply to a verification code request on the disband screen: code 200 starts the
 * countdown and shows a long toast saying the code was sent, and an error shows a long failure
 * toast. Every callback cancels the progress dialog.
 */
package com.calvitia.sports.rungroup;

import android.widget.Toast;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class VerifyCodeResponseHandler extends PaopaoResponseHandler {
    final RunGroupDisgroupActivity activity;

    VerifyCodeResponseHandler(final RunGroupDisgroupActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(final BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        int code = info.getCode();
        // Any other success code only closes the progress dialog and shows no message.
        if (code == 200) {
            activity.startCountdown();
            Toast.makeText(activity.getApplicationContext(), "验证码已发送", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
        Toast.makeText(activity.getApplicationContext(), "获取验证码失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
