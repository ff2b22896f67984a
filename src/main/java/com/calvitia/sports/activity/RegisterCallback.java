/*
 * Routes the result of a phone registration. On error it shows the mapped server message or a
 * generic one; on success it refreshes the bind token and replaces the register screen with
 * profile completion or data sync.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;
import com.calvitia.sports.passport.LoginCallback;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.utils.ErrorMessages;

class RegisterCallback implements LoginCallback {
	
	final PhoneLoginRegisterBaseActivity activity;
	
	RegisterCallback(PhoneLoginRegisterBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void loginCallback(PPLoginStatusRet status, ProfileUserEntity user, PassportInfoEntity passportInfo, LoginRet error) {
		ProgressDialogHelper.cancelProgress();
		if(status == PPLoginStatusRet.PPLoginStatusRetError) {
			// 注册失败
			if(error != null) {
				activity.showError(ErrorMessages.getMsg(error.getCode()));
			} else {
				activity.showError("注册失败，该手机已被注册或验证码输入错误!");
			}
		} else {
			QQSportsBindManager.getInstance().updateBackup2BindToken();
			if(status == PPLoginStatusRet.PPLoginStatusRetFirstRet) {
				// 注册成功，完善用户资料
				Intent intent = new Intent(activity.context, CompleteUserProfileActivity.class);
				activity.startActivity(intent);
				// Both success branches finish this activity, so Back does not return to
				// registration.
				activity.finish();
			} else {
				// 同步数据
				activity.startActivity(new Intent(activity.context, DataSycActivity.class));
				activity.finish();
			}
		}
	}
	
	@Override
	public void loginCallbackError() {
		// This path has no response code to map, so only a fixed message is shown.
		activity.showError("注册失败，请重试");
		ProgressDialogHelper.cancelProgress();
	}
}
