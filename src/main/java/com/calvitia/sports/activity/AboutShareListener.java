/*
 * When the user picks a platform, builds a share entity with a fixed title, text, a bundled image
 * and a link, then hands it to the shared ShareHelper for that platform.
 */
package com.calvitia.sports.activity;

import android.text.TextUtils;

import com.calvitia.sports.entity.SocialShareEntity;
import com.calvitia.sports.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

class AboutShareListener implements ShareHelper.PlatformSelectedListener {
  final AboutActivity activity;

  AboutShareListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override public void sharePlatformSelected(SHARE_MEDIA platform) {
    SocialShareEntity entity = new SocialShareEntity();
    entity.setTitle("飞驰运动-爱上跑跑爱上跑");
    entity.setContent("飞驰运动：这个App能让你爱上运动，爱上跑步");

    // The image is named by a path inside the app's assets, which the next line flags so the
    // entity is not read as a file path.
    entity.setImageBitMapPath("about_share_calvitia.jpg");
    entity.setAssetsPath(true);
    String url = "http://www.sportsapp.example";
    if (!TextUtils.isEmpty(url)) {
      entity.setUrl(url);
    }
    ShareHelper.getInstance().doShare(activity, platform, entity, null);
  }
}
