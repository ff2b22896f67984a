/*
 * Opens a news item's jump URL in WebViewActivity when the bound view is clicked, with repeat
 * clicks filtered by DebouncedClickListener. The fragment supplies the host activity, which is
 * used both to build the Intent and to localise the URL.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class ActivityNewsClickListener extends DebouncedClickListener {

    final CompetitionHomeFragment homeFragment;
    final GetLocationActivityListRet.CompetitionNewsEntity newsEntity;

    ActivityNewsClickListener(CompetitionHomeFragment homeFragment,
            GetLocationActivityListRet.CompetitionNewsEntity newsEntity) {
        this.homeFragment = homeFragment;
        this.newsEntity = newsEntity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(homeFragment.getActivity(), WebViewActivity.class);
        // Two URIs go along: the rewritten form from getH5UrlWithRelocale is the one loaded, while
        // the raw jump URL travels separately as the origin URI.
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(
                AppUtils.getH5UrlWithRelocale(homeFragment.getActivity(),newsEntity.getJumpUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(newsEntity.getJumpUrl()));
        intent.putExtra("intent_webview_share_type",ModeCodes.MODE_TWO);
        homeFragment.startActivity(intent);
    }

}
