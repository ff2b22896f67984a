/*
 * Opens the team info page of the loaded activity in WebViewActivity. The page URI is the team
 * info URL after AppUtils.getH5UrlWithRelocale, the origin URI is the raw URL, and MODE_TWO is the
 * share type. Both URIs come from the same getTeamInfoUrl value, so they name one page before and
 * after relocale.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class TeamInfoClickListener implements View.OnClickListener {
    final CompetitionOrientDetailActivity activity;

    TeamInfoClickListener(CompetitionOrientDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This needs activity.activityDetail, which is set only after a successful detail load.
        Intent intent = new Intent(activity.getApplicationContext(),
                WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri
                .parse(AppUtils.getH5UrlWithRelocale(activity, activity.activityDetail.getTeamInfoUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(activity.activityDetail.getTeamInfoUrl()));
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        activity.startActivity(intent);
    }
}
