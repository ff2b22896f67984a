/*
 * Handles the server reply to a phone-binding request made from CompletePhoneFragment. It reports
 * the bound number back through sendBindResult on success, and an empty string on any failure so
 * the fragment can clear its state.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class BindPhoneResponseHandler extends PaopaoResponseHandler {

    final CompletePhoneFragment fragment;
    final String phone;

    /**
     * 构造函数
     */
    BindPhoneResponseHandler(CompletePhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseInfo) {
        // The progress dialog is closed here on a success callback; onError and onFinish do not
        // close it.
        ProgressDialogHelper.cancelProgress();
        // Code 0 is the only success value; any other code is looked up in ErrorMessages to get
        // the toast text.
        if (baseInfo.getCode() == 0) {
            //绑定成功
            this.fragment.sendBindResult(phone);
        } else {
            // 绑定失败，获取错误信息，并提示用户
            App.Instance().showToast(ErrorMessages.getMsg(baseInfo.getCode()));

            // 绑定失败后，需要清空
            this.fragment.sendBindResult("");
        }
    }

    @Override
    public void onError(BaseResponseInfo baseInfo) {
        // 绑定失败后，需要清空
        this.fragment.sendBindResult("");
    }

    @Override
    public void onFinish() {
    }
}
