/*
 * Click handler for the splash advert. When the url is non-empty, it removes pending message 1001,
 * opens WebViewActivity with the url, the origin url and an empty title, and finishes the splash
 * screen half a second later.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.enums.ModeCodes;

class SplashAdClickListener implements View.OnClickListener {
    final SplashActivityNew activity;
    final String url;
    final String originUrl;

    SplashAdClickListener(SplashActivityNew activity, String url, String originUrl) {
        this.activity = activity;
        this.url = url;
        this.originUrl = originUrl;
    }

    @Override
    public void onClick(View v) {
        // A null or empty url makes the click a no-op, and pending message 1001 stays scheduled.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Removing message 1001 first stops the handler's scheduled step from running while the
        // web view opens; SplashSkipClickListener removes it the same way.
        activity.handler.removeMessages(1001);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(originUrl));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
        intent.putExtra("is_from_splash", true);

        activity.startActivity(intent);

        // 延迟 finish
        new Handler().postDelayed(new SplashWebViewFinisher(this), 500L);

    }

}
