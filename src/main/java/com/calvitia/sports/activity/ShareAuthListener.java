/*
 * Handles a third-party authorization for login. WeChat must return a non-empty access token,
 * which is stored with the WeChat passport type. Other platforms fill the passport info from the
 * returned map. The platform's user info is then fetched. A missing map or an error logs a failed
 * login for the media captured at construction, while a cancel only shows a toast.
 */
package com.calvitia.sports.activity;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.enums.PassportType;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class ShareAuthListener implements UMAuthListener {
    final LoginSherlockActivity activity;
    final SHARE_MEDIA media;

    ShareAuthListener(LoginSherlockActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        if (map != null) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                // An empty token shows an authorization-failure toast and returns before isLogging
                // is cleared.
                if (TextUtils.isEmpty(map.get("access_token"))) {
                    App.Instance().showToast(R.string.tip_authorization_fail);
                    return;
                }
                activity.passportInfo.setAccessToken(map.get("access_token").toString());
                activity.passportInfo.setPassportType(PassportType.PPPassportTypeWX.name());
            } else {
                activity.fillPassportInfo(map, platform);
            }
            // Runs only after passportInfo has been filled by one of the branches above.
            activity.fetchPlatformInfo(platform);
        } else {
            activity.logLoginResult(media, false);
        }
        activity.isLogging = false;
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        activity.isLogging = false;
        t.printStackTrace();
        App.Instance().showToast(R.string.tip_authorization_fail);
        activity.logLoginResult(media, false);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        activity.isLogging = false;
        App.Instance().showToast(R.string.tip_login_cancel);
    }
}
