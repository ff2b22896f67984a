package com.calvitia.sports.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.enums.ModeCodes;

/**
 * A tap on the splash ad opens its page in the web screen and closes the splash. An ad without a
 * page ignores taps and the countdown goes on.
 */
class AdClickListener implements View.OnClickListener {
    final SplashActivity activity;
    final String url;

    AdClickListener(SplashActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.splashHandler.removeMessages(1001);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
        intent.putExtra("is_from_splash", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
