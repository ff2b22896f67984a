/*
 * Builds and sends a share for the platform the user picked, using the web view's share URL, the
 * page title and a fixed text.
 */
package com.calvitia.sports.activity;

import android.text.TextUtils;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WebViewShareListener implements ShareHelper.PlatformSelectedListener {
    private final WebViewActivity activity;

    WebViewShareListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sharePlatformSelected(SHARE_MEDIA shareMedia) {
        // replaceAll changes each "type=1" in the URL to "type=2", so "...&type=1" becomes
        // "...&type=2", before getH5ShareUrl builds the shared link.
        String shareUrl = AppUtils.getH5ShareUrl(activity.shareUrl.toString().replaceAll("type=1", "type=2"));
        // 分享至各个平台
        SocialShareEntity entity = new SocialShareEntity();
        entity.setTitle(activity.shareTitle);
        entity.setContent("   来自@示例运动," + activity.getString(R.string.share_daily_content));
        // Every platform except Sina Weibo gets the bundled asset image; Sina gets no image path.
        if (shareMedia != SHARE_MEDIA.SINA) {
            entity.setImageBitMapPath("about_share_calvitia.jpg");
            entity.setAssetsPath(true);
        }
        // An empty URL from getH5ShareUrl leaves the entity's URL unset.
        if (!TextUtils.isEmpty(shareUrl)) {
            entity.setUrl(shareUrl);
        }
        ShareHelper.getInstance().doShare(activity, shareMedia, entity, null);
    }
}
