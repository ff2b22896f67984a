/*
 * Opens an activity's signup page in WebViewActivity when its button in the recent list is tapped,
 * and DebouncedClickListener filters repeated taps. It passes two URIs: the signup URL after
 * AppUtils.getH5UrlWithRelocale as the page to show, and the raw signup URL as the origin. It also
 * passes share mode MODE_TWO.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class RecentSignupClickListener extends DebouncedClickListener {
    final CompetitionRecentActivity.RecentAdapter adapter;
    final GetLocationActivityListRet.CompetitionLastActivityEntity entity;

    RecentSignupClickListener(CompetitionRecentActivity.RecentAdapter adapter,
                              GetLocationActivityListRet.CompetitionLastActivityEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {

        // The intent is built with the adapter's activity as context, not the application context.
        Intent intent = new Intent(adapter.activity, WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI",Uri.parse(AppUtils.getH5UrlWithRelocale(adapter.activity, entity.getSignupUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(entity.getSignupUrl()));
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        adapter.activity.startActivity(intent);
    }
}
