/*
 * Handles the server reply to a profile update. On success it stores the profile locally and then
 * moves the wizard to the phone-binding step or goes to the main screen; a failure shows a toast.
 * The loading dialog is closed after either outcome.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.widget.LoadingDialog;

class ProfileUpdateHandler extends PaopaoResponseHandler {
    private final CompleteUserProfileActivity activity;
    private final ProfileUserEntity profileUser;
    private final LoadingDialog dialog;

    ProfileUpdateHandler(CompleteUserProfileActivity activity, ProfileUserEntity profileUser, LoadingDialog dialog) {
        this.activity = activity;
        this.profileUser = profileUser;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponseInfo response) {
        // A reply that arrives after the activity was destroyed is dropped, so the views of a
        // closed screen are not touched.
        if(activity.destroyed2){
            return;
        }
        UserManager2.getInstance().updateUserProfile(activity, profileUser);
        if (activity.needPhoneBind) {
            // Step 3 is passed to the pager as a page index; updateStepButtons runs after it so
            // the buttons match the new page.
            activity.currentStep = 3;
            activity.viewPager.setCurrentItem(activity.currentStep);
            activity.updateStepButtons();
        } else {
            // 成功后，进入到主界面
            activity.goToMain();
        }
    }

    @Override
    public void onError(BaseResponseInfo response) {
        App.Instance().showToast("更新个人资料失败");
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
