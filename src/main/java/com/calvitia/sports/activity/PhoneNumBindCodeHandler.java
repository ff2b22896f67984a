package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ErrorMessages;

/**
 * Handles the code request for phone binding; unlike the login handler, errors are shown as
 * toasts.
 */
class PhoneNumBindCodeHandler extends PaopaoResponseHandler {
	
	final PhoneNumBindActivity activity;
	
	PhoneNumBindCodeHandler(PhoneNumBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		ProgressDialogHelper.cancelProgress();
		// Only code 200 starts the resend countdown.
		if(response.getCode() == 200) {
			activity.startCountdown();
			if(activity.voiceMode) {
				App.Instance().showToast("验证码已发送");
			} else {
				App.Instance().showToast("示例应用将会给您拨打电话，通过语音播报验证码，请您接听来自 010/020/400/12590 开头的电话");
			}
		} else {
			App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
		}
	}
	
	@Override
	public void onFinish() {
		// onError does not close the progress dialog, so closing it there relies on this method.
		ProgressDialogHelper.cancelProgress();
	}
	
	@Override
	public void onError(BaseResponseInfo response) {
		// A failed request with no reply arrives as null.
		App.Instance().showToast(response != null ? ErrorMessages.getMsg(response.getCode()) : "请检查网络连接");
	}
}
