/*
 * Opens WebViewActivity when the bound view is tapped, passing url and originUrl as parsed Uris
 * and an empty title. A null or empty url makes the tap do nothing.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.activity.WebViewActivity;

class WebViewClickListener implements View.OnClickListener {
    final RunGroupHomeActivity activity;
    final String url, originUrl;

    WebViewClickListener(final RunGroupHomeActivity activity, final String url, final String originUrl) {
        this.activity = activity;
        this.url = url;
        this.originUrl = originUrl;
    }


    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(originUrl));
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
            activity.startActivity(intent);
        }
    }
}
