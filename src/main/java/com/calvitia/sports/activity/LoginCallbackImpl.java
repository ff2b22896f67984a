/*
 * Finishes a login attempt for LoginSherlockActivity. An error shows the server's message for its
 * code, or a generic failure text when no response came back. Any other status clears the
 * bind-phone red dot for the user, refreshes the bind token and leaves the login screen.
 * First-time logins go to CompleteUserProfileActivity and all others go to DataSycActivity. Both
 * callbacks clear isLogging and close the progress dialog.
 */
package com.calvitia.sports.activity;

import android.content.Intent;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;
import com.calvitia.sports.manager.RedPointManager;
import com.calvitia.sports.passport.LoginCallback;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.utils.ErrorMessages;

class LoginCallbackImpl implements LoginCallback {
    final LoginSherlockActivity activity;

    LoginCallbackImpl(LoginSherlockActivity activity) { this.activity = activity; }

    @Override
    public void loginCallback(PPLoginStatusRet status, ProfileUserEntity profileUserEntity,
                              PassportInfoEntity passportInfo, LoginRet loginRet) {
        if (status == PPLoginStatusRet.PPLoginStatusRetError) {
            if (loginRet != null) {
                App.Instance().showToast(ErrorMessages.getMsg(loginRet.getCode()));
            } else {
                App.Instance().showToast(R.string.tip_login_fail);
            }
        } else {
            // Non-error statuses require a non-null profileUserEntity, whose digital id keys the
            // red dot.
            RedPointManager.getInstance().clearBindPhoneRedHot(profileUserEntity.getDigitalId());
            QQSportsBindManager.getInstance().updateBackup2BindToken();
            if (status == PPLoginStatusRet.PPLoginStatusRetFirstRet) {
                Intent intent = new Intent(activity, CompleteUserProfileActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, DataSycActivity.class));
                activity.finish();
            }
        }
        // Runs on every branch, so a new login can start and the progress dialog never outlives
        // the attempt.
        activity.isLogging = false;
        ProgressDialogHelper.cancelProgress();
    }

    @Override
    public void loginCallbackError() {
        activity.isLogging = false;
        ProgressDialogHelper.cancelProgress();
        App.Instance().showToast(R.string.tip_login_fail);
    }
}
