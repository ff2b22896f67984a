/*
 * Handles the user-info result after authorization. A success is logged first, then WeChat data
 * goes to handleWeixinInfo, Sina data to loginWithResult and any other platform straight to
 * loginToServer. A missing map shows an error toast with the platform name and logs a failure.
 * Errors only clear isLogging, and a cancel does nothing.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class SocialAuthListener implements UMAuthListener {
    final LoginSherlockActivity activity;

    SocialAuthListener(LoginSherlockActivity activity) { this.activity = activity; }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        if (map != null) {
            activity.logLoginResult(platform, true);
            if (platform == SHARE_MEDIA.WEIXIN) {
                activity.handleWeixinInfo(map);
            } else if (platform == SHARE_MEDIA.SINA) {
                // A failed Sina login is logged as a second, failed result after the success
                // already logged above.
                if (!activity.loginWithResult(map)) {
                    activity.logLoginResult(platform, false);
                }
            } else {
                activity.loginToServer(map);
            }
        } else {
            App.Instance().showToast("Error " + platform.toString());
            activity.logLoginResult(platform, false);
        }
        activity.isLogging = false;
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.isLogging = false;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
    }
}
