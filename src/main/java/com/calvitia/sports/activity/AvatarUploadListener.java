package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;

/**
 * Handles the avatar upload result: on success saves and sends the new avatar, otherwise restores
 * a previous one. The uploader answers on its own thread, so the result is handled on the UI
 * thread, where the profile request and the dialog belong.
 */
class AvatarUploadListener implements com.upyun.block.api.c.a {
    private final CompleteUserProfileActivity activity;
    private final ProfileUserEntity profileUser;
    private final String avatarUrl;

    AvatarUploadListener(CompleteUserProfileActivity activity, ProfileUserEntity profileUser, String avatarUrl) {
        this.activity = activity;
        this.profileUser = profileUser;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void result(final boolean isComplete, final String result, final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onResult(isComplete, result, error);
            }
        });
    }

    private void onResult(boolean isComplete, String result, String error) {
        System.out.println("isComplete:" + isComplete + ";result:" + result + ";error:" + error);
        JSONObject responseJson = UpYunUploadManager.parseResult(result);
        // Success requires a completed upload and a JSON reply whose code is 200.
        if (isComplete && responseJson != null && responseJson.getIntValue("code") == 200) {
            // 上传成功，头像地址完整
            profileUser.setAvatarUrl(avatarUrl);
            // The avatar is stored only after the upload succeeded. The update then reuses the
            // still open progress dialog.
            UserManager2.getInstance().setCurrentUser(profileUser);
            activity.udpateUserProfile(activity.progressDialog, profileUser);
        } else {
            App.Instance().showToast("上传失败");
            activity.progressDialog.dismiss();
            // On failure the avatar falls back to the existing user's one, or to a default image.
            // Nothing is sent.
            String headerUrl;
            if (activity.userEntity != null) {
                headerUrl = activity.userEntity.getAvatarUrl();
            } else {
                headerUrl = "http://cdn.example/dailyimage/ce334b5b-9675-4262-b8fc-af7611838b04.jpg";
            }

            profileUser.setAvatarUrl(headerUrl);
        }
    }
}
