/*
 * Handles the reply to a request for an SMS verification code on CompletePhoneFragment. Code 200
 * starts the resend countdown and confirms with a toast, code 1017 reports the number as already
 * bound, and any other code or an error shows a generic failure toast.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;

class SendCodeResponseHandler extends PaopaoResponseHandler {

    final CompletePhoneFragment fragment;

    /**
     * 构造函数
     */
    SendCodeResponseHandler(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {
        ProgressDialogHelper.cancelProgress();
        // The success code here is 200, while BindPhoneResponseHandler treats 0 as success; the
        // two requests use different code conventions.
        if (baseInfo.getCode() == 200) {
            // 返回 200 代表发送短信成功，则启动倒数
            this.fragment.startCountdown();

            // show toast
            App.Instance().showToast("验证码已发送");
        } else if (baseInfo.getCode() == 1017) {
            // 已被其他用户绑定
            App.Instance().showToast("该手机号已被绑定");
        } else {
            //发送失败
            App.Instance().showToast("获取验证码失败");
        }
    }

    /**
     * onError shows the failure toast. The progress dialog is closed in onFinish.
     */
    @Override
    public void onError(BaseResponseInfo baseInfo) {
        App.Instance().showToast("获取验证码失败");
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }
}
