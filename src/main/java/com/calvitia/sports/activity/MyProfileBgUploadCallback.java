/*
 * Receives the outcome of a background-image upload. It posts that outcome to the UI thread as a
 * MyProfileBgUploadRunnable, which keeps this callback to reach the activity and the uploaded
 * image URL.
 */
package com.calvitia.sports.activity;

import com.upyun.block.api.c.a;

class MyProfileBgUploadCallback implements a {
    final MyProfileEditSherlockActivity activity;
    final String imageUrl;

    MyProfileBgUploadCallback(MyProfileEditSherlockActivity profileActivity, String url) {
        activity = profileActivity;
        imageUrl = url;
    }

    @Override
    public void result(boolean isComplete, String result, String error) {
        activity.runOnUiThread(new MyProfileBgUploadRunnable(this, isComplete, result, error));
    }
}
