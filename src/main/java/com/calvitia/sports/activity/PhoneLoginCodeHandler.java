/*
 * Handles the reply to a request for a login verification code: code 200 starts the resend
 * countdown and shows a toast chosen by voiceMode, other codes show a mapped error, and a failed
 * request asks the user to check the network.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

class PhoneLoginCodeHandler extends PaopaoResponseHandler {
	
	final PhoneLoginRegisterBaseActivity activity;
	
	PhoneLoginCodeHandler(PhoneLoginRegisterBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		ProgressDialogHelper.cancelProgress();
		if(response.getCode() == 200) {
			activity.startCountdown();
			if(activity.voiceMode) {
				App.Instance().showToast("验证码已发送");
			} else {
				App.Instance().showToast("示例应用将会给您拨打电话，通过语音播报验证码，请您接听来自 010/020/400/12590 开头的电话");	
			}
		} else {
			activity.showError(ErrorMessages.getMsg(response.getCode()));
		}
	}
	
	@Override
	public void onFinish() {
		// Cancelled here as well, because onError does not close the progress dialog.
		ProgressDialogHelper.cancelProgress();
	}
	
	@Override
	public void onError(BaseResponseInfo response) {
		App.Instance().showToast("请检查网络连接");
	}
}
