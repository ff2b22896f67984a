/*
 * Opens the honor page of one competition activity entry in WebViewActivity when its list item is
 * clicked, using the adapter's activity and the entry captured at construction.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class ActivityItemClickListener3 implements View.OnClickListener {

    final CompetitionOrientActivity.CompetitionOrientAdapter adapter;
    final GetLocationActivityListRet.CompetitionActivityEntity entity;

    ActivityItemClickListener3(CompetitionOrientActivity.CompetitionOrientAdapter adapter, GetLocationActivityListRet.CompetitionActivityEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity.getApplicationContext(), WebViewActivity.class);
        // The page to load is the honor URL after AppUtils.getH5UrlWithRelocale, while the next
        // extra keeps the unmodified honor URL as the origin.
        i.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(AppUtils.getH5UrlWithRelocale(adapter.activity, entity.getHonorUrl())));
        i.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(entity.getHonorUrl()));
        // Every entry uses ModeCodes.MODE_TWO as its share type.
        i.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        adapter.activity.startActivity(i);
    }

}
