/*
 * Routes the result of a phone login. On error it shows a message or, for an unknown user, offers
 * registration; on success it refreshes the bind token and replaces the login screen with either
 * profile completion or data sync.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.R;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;
import com.calvitia.sports.passport.LoginCallback;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.utils.ErrorMessages;

class PhoneLoginCallback implements LoginCallback {
	
	final PhoneLoginRegisterBaseActivity activity;
	
	PhoneLoginCallback(PhoneLoginRegisterBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void loginCallback(PPLoginStatusRet status, ProfileUserEntity user, PassportInfoEntity passportInfo, LoginRet error) {
		ProgressDialogHelper.cancelProgress();
		if(status == PPLoginStatusRet.PPLoginStatusRetError) {
			// 登录失败
			if(error != null) {
				// Code -1002 gets a dialog whose positive button opens registration through
				// RegisterDialogListener; the negative button has no listener.
				if(-1002 == error.getCode()) {
					DialogUtils.showDialog(activity, "登录失败", "用户不存在,请先注册", "注册", "取消", new RegisterDialogListener(this),
							null);
				} else {
					activity.showError(ErrorMessages.getMsg(error.getCode()));
				}
			} else {
				activity.showError("账号不存在或验证码错误");
			}
		} else {
			// Runs for every non-error status, before either next screen is chosen.
			QQSportsBindManager.getInstance().updateBackup2BindToken();
			if(status == PPLoginStatusRet.PPLoginStatusRetFirstRet) {
				// 尚未完善用户资料，跳转到完善用户资料页面
				Intent intent = new Intent(activity.context, CompleteUserProfileActivity.class);
				activity.startActivity(intent);
				// Finishing in both branches keeps the login screen off the back stack, so Back
				// does not return to it.
				activity.finish();
			} else {
				//登录成功，同步数据
				activity.startActivity(new Intent(activity.context, DataSycActivity.class));
				activity.finish();
			}
		}
	}
	
	@Override
	public void loginCallbackError() {
		activity.showError(activity.getResources().getString(R.string.tip_login_fail));
		ProgressDialogHelper.cancelProgress();
	}
}
