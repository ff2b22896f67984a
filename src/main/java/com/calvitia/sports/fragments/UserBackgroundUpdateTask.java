/*
 * Applies the result of a profile background upload on the UI thread, where
 * UserBackgroundUploadListener posts it. When the upload reports completion and the parsed result
 * carries code 200, it stores the uploaded path as the current user's background URL, shows the
 * image in the fragment's background view and saves the profile. Otherwise it shows an
 * upload-failed toast and dismisses the loading dialog.
 */
package com.calvitia.sports.fragments;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.manager.UpYunUploadManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;

class UserBackgroundUpdateTask implements Runnable {

    final UserBackgroundUploadListener listener;
    final boolean success;
    final String result;
    final String error;

    /**
     * 构造函数
     */
    UserBackgroundUpdateTask(UserBackgroundUploadListener listener, boolean success, String result, String error) {
        this.listener = listener;
        this.success = success;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        //状态
        System.out.println("isComplete:" + this.success + ";result:" + this.result + ";error:" + this.error);
        // All three conditions must hold for success: the completion flag, a non-null parse result
        // and code 200. A completed upload whose result has any other code still takes the failure
        // branch.
        JSONObject resultobj = UpYunUploadManager.parseResult(this.result);

        // code 为 200， 表示成功
        if (this.success && resultobj != null && resultobj.getIntValue("code") == 200) {
            //更新缓存
            UserManager2.getInstance().getCurrentUser().setBackgroundImageUrl(this.listener.path);
            // 更新当前界面值
            ImageLoader.getInstance().displayImage(
                    this.listener.path,
                    this.listener.fragment.backgroundView,
                    ImageOptions.getDefaultDisplayOption(R.drawable.default_user_bg));
            //保存Profile到后台
            this.listener.fragment.saveUserProfile(true);
        } else {
            // Only the failure path dismisses loadingDialog here; the success path leaves it open
            // and calls saveUserProfile(true).
            App.Instance().showToast(R.string.upload_failed_toast);
            this.listener.fragment.loadingDialog.dismiss();
        }
    }
}
