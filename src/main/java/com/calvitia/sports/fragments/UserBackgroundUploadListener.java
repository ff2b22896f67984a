/*
 * Receives the upload callback for a new profile background and re-posts the outcome to the UI
 * thread as a UserBackgroundUpdateTask. It keeps the image path that the task will store and
 * display.
 */
package com.calvitia.sports.fragments;

import android.app.Activity;

import com.upyun.block.api.c.a;

class UserBackgroundUploadListener implements a {

    final UserFragment fragment;

    //图片地址
    final String path;

    /**
     * 构造函数
     */
    UserBackgroundUploadListener(UserFragment fragment, String pendingAvatarUrl) {
        this.fragment = fragment;
        this.path = pendingAvatarUrl;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        // 在UI线程更新界面
        Activity activity = this.fragment.getActivity();
        // If the fragment is detached there is no activity, so the result is dropped and no toast
        // or dialog change happens.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(
                new UserBackgroundUpdateTask(this, isComplete, result, error));
    }
}
