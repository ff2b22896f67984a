/*
 * Opens a link target in WebViewActivity, passing the uri, the origin uri and a title. A null or
 * empty uri makes the click do nothing.
 */
package com.calvitia.sports.rungroup;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.activity.WebViewActivity;

class OrgHomeLinkClickListener implements View.OnClickListener {
    final RunGroupOrgHomeActivity1 activity;
    final String uri;
    final String originUri;

    OrgHomeLinkClickListener(RunGroupOrgHomeActivity1 runGroupOrgHomeActivity1, String uri, String originUri) {
        this.activity = runGroupOrgHomeActivity1;
        this.uri = uri;
        this.originUri = originUri;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and an empty string alike, so both skip the launch.
        if (!TextUtils.isEmpty(this.uri)) {
            Intent intent = new Intent(this.activity, WebViewActivity.class);
            // Both addresses are stored as parsed Uri objects, not as strings.
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(this.uri));
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(this.originUri));
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
            this.activity.startActivity(intent);
        }
    }
}
