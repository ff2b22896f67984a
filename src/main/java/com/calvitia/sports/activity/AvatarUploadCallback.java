package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.upyun.block.api.c.a;

/**
 * Result of the avatar upload on the profile completion screen. A complete upload whose answer
 * has code 200 puts the avatar's public address on the profile and saves it; anything else closes
 * the loading dialog with a toast.
 */
class AvatarUploadCallback implements a {
    final CompleteMyProfile activity;
    final String url;

    AvatarUploadCallback(CompleteMyProfile activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        JSONObject data = UpYunUploadManager.parseResult(result);
        if (isComplete && data != null && data.getIntValue("code") == 200) {
            App.Instance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.userProfile.setAvatarUrl(url);
                    activity.profileChanged = true;
                    activity.bindProfile();
                    activity.saveProfile();
                }
            });
        } else {
            App.Instance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressDialog.dismiss();
                    App.Instance().showToast("上传失败");
                }
            });
        }
    }
}
