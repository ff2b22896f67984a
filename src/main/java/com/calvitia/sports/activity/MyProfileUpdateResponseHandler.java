/*
 * Handles the reply to a profile update request from the edit screen. The loading dialog is closed
 * on success and again in onFinish, each time only if it exists and is still showing. A second
 * close therefore does nothing. A reply with code 0 saves the sent profile locally through
 * UserManager2.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;

class MyProfileUpdateResponseHandler extends PaopaoResponseHandler {
    final MyProfileEditSherlockActivity activity;
    /**
     * The profile that was sent; it is saved locally only once the server accepts it.
     */
    final ProfileUserEntity profile;

    MyProfileUpdateResponseHandler(MyProfileEditSherlockActivity profileActivity, ProfileUserEntity entity) {
        activity = profileActivity;
        profile = entity;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // A successful reply can still carry a non-zero code. Code 1, for instance, shows
        // info.getMsg() and leaves the local profile untouched.
        if (info.getCode() != 0) {
            App.Instance().showToast(info.getMsg());
        } else {
            UserManager2.getInstance().updateUserProfile(activity, profile);
            App.Instance().showToast("更新个人资料成功");
        }
    }

    @Override
    public void onError(BaseResponseInfo info) {
        // Only a toast here; the local profile stays unchanged.
        App.Instance().showToast("更新个人资料失败");
    }

    @Override
    public void onFinish() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
