/*
 * Opens the medal's jump page in WebViewActivity. It passes the locale-adjusted address to load,
 * the raw address as origin, the title and a share mode.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class HonourWebClickListener implements View.OnClickListener {
    final HonourDetailActivity activity;

    HonourWebClickListener(HonourDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent intent;
        int modeCodes;
        // Mode one needs activity type 1 and a positive status. For example, type 1 with status 0,
        // or type 2 with status 3, both give MODE_TWO.
        if (activity.honor.getActivityType() == 1 && activity.honor.getStatus() > 0) {
            modeCodes = ModeCodes.MODE_ONE;
        } else {
            modeCodes = ModeCodes.MODE_TWO;
        }
        intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(AppUtils.getH5UrlWithRelocale(activity, activity.honor.getJumpUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(activity.honor.getJumpUrl()));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", activity.honor.getTitle());
        intent.putExtra("intent_webview_share_type", modeCodes);
        activity.startActivity(intent);
    }
}
