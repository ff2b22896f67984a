/*
 * Applies a background-image upload outcome on the UI thread. It uses the same success rule as the
 * avatar callback: the completion flag set, a result that parses to JSON, and code 200. On success
 * the adapter gets the new image URL, redraws, and the profile update is sent. Otherwise a failure
 * toast shows and the loading dialog is dismissed.
 */
package com.calvitia.sports.activity;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.App;

class MyProfileBgUploadRunnable implements Runnable {
    /**
     * Gives access to the activity and to the image URL captured when the upload began.
     */
    final MyProfileBgUploadCallback owner;
    final boolean complete;
    final String result;
    final String error;

    MyProfileBgUploadRunnable(MyProfileBgUploadCallback callback, boolean isComplete, String uploadResult,
            String uploadError) {
        owner = callback;
        complete = isComplete;
        result = uploadResult;
        error = uploadError;
    }

    @Override
    public void run() {
        System.out.println("isComplete:" + complete + ";result:" + result + ";error:" + error);
        JSONObject jo = UpYunUploadManager.parseResult(result);
        if (complete && jo != null
                && jo.getIntValue("code") == 200) {
            owner.activity.profileAdapter.updateBgImage(owner.imageUrl);
            owner.activity.profileAdapter.notifyDataSetChanged();

            owner.activity.updateProfile(true);
        } else {
            App.Instance().showToast("上传失败");
            owner.activity.loadingDialog.dismiss();
        }
    }
}
