/*
 * Handles the phone-unbind response. A code of 0 clears the phone on the current user profile,
 * saves the profile, shows a success toast and closes the activity with RESULT_OK. Any other code
 * shows the message that ErrorMessages maps it to.
 */
package com.calvitia.sports.activity;

import android.app.Activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ErrorMessages;

class UnbindResponseHandler extends PaopaoResponseHandler {
    final UnbindConfirmListener parent;

    UnbindResponseHandler(UnbindConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        // The progress dialog is cancelled in all three callbacks, so it is dismissed whichever of
        // them the base handler invokes.
        ProgressDialogHelper.cancelProgress();
        if (info.getCode() == 0) {
            // 更新用户信息
            ProfileUserEntity user = UserManager2.getInstance().getCurrentUser();
            user.setPhone("");
            UserManager2.getInstance().updateUserProfile(parent.activity, user);

            App.Instance().showToast("已解除绑定");
            // The result is set before finish so the calling activity receives RESULT_OK.
            parent.activity.setResult(Activity.RESULT_OK);
            parent.activity.finish();
        } else {
            App.Instance().showToast(ErrorMessages.getMsg(info.getCode()));
        }
    }

    @Override
    public void onFinish() {
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void onError(BaseResponseInfo info) {
        ProgressDialogHelper.cancelProgress();
    }
}
