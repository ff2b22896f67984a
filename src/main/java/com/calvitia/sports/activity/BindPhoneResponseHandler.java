/*
 * Handles the server reply to a phone-binding request. A code of 0 stores the phone on the current
 * user's profile, returns it to the calling screen as the activity result and closes
 * PhoneNumBindActivity; any other code only shows a mapped error toast.
 */
package com.calvitia.sports.activity;

import android.app.Activity;
import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ErrorMessages;

class BindPhoneResponseHandler extends PaopaoResponseHandler {
	
	final PhoneNumBindActivity activity;
	
	final String phone;
	
	BindPhoneResponseHandler(PhoneNumBindActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo response) {
		ProgressDialogHelper.cancelProgress();
		// Success here is code 0, unlike the verification-code handlers, which check for 200.
		if(response.getCode() == 0) {
			// 保存手机号码
			ProfileUserEntity userEntity = UserManager2.getInstance().getCurrentUser();
			userEntity.setPhone(phone);
			UserManager2.getInstance().updateUserProfile(activity, userEntity);
			
			//提交成功，返回结果
			Intent resultIntent = new Intent();
			// The screen that started this one for a result reads the bound number from this
			// extra.
			resultIntent.putExtra("intent_user_phone", phone);
			activity.setResult(Activity.RESULT_OK, resultIntent);
			activity.finish();
		} else {
			App.Instance().showToast(ErrorMessages.getMsg(response.getCode()));
		}
	}
	
	@Override
	public void onFinish() {
		ProgressDialogHelper.cancelProgress();
	}
	
	@Override
	public void onError(BaseResponseInfo response) {
	}
}
