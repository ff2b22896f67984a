/*
 * Finishes an avatar upload on the profile edit screen. The upload counts as done only when
 * isComplete is set, the result parses to a JSON object, and that object's code is 200. On success
 * the adapter gets the new avatar URL, redraws, and the profile is sent with updateProfile(true).
 * On failure a toast appears and the activity's loading dialog is dismissed.
 */
package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;
import com.upyun.block.api.c.a;

/**
 * Same success rule as the background upload; the uploader answers on its own thread, so the
 * outcome is handled on the UI thread.
 */
class MyProfileAvatarUploadCallback implements a {
    final MyProfileEditSherlockActivity activity;
    final String avatarUrl;

    MyProfileAvatarUploadCallback(MyProfileEditSherlockActivity profileActivity, String url) {
        activity = profileActivity;
        avatarUrl = url;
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
        JSONObject jo = UpYunUploadManager.parseResult(result);
        // All three checks must pass. A true isComplete with code 500 takes the failure branch. So
        // does a result that parseResult turns into null.
        if (isComplete && jo != null
                && jo.getIntValue("code") == 200) {
            activity.profileAdapter.updateAvatarUrl(avatarUrl);
            activity.profileAdapter.notifyDataSetChanged();

            // The loading dialog stays open on this branch because the profile update still runs;
            // only the failure branch closes it here.
            activity.updateProfile(true);
        } else {
            App.Instance().showToast("上传失败");
            activity.loadingDialog.dismiss();
        }
    }
}
