/*
 * Opens a news entry's jump URL in WebViewActivity on a debounced click from the news list. The
 * adapter's owning activity is both context and launcher. The loaded URI is the localised form
 * from getH5UrlWithRelocale, the raw jump URL goes alongside as the origin URI, and the share type
 * is ModeCodes.MODE_TWO.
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

class NewsItemClickListener extends DebouncedClickListener {

    /**
     * owner.activity is read at click time, not captured when the listener is built.
     */
    final CompetitionNewsActivity.NewsAdapter owner;
    final GetLocationActivityListRet.CompetitionNewsEntity newsEntity;

    NewsItemClickListener(CompetitionNewsActivity.NewsAdapter owner, GetLocationActivityListRet.CompetitionNewsEntity newsEntity) {
        this.owner = owner;
        this.newsEntity = newsEntity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(owner.activity, WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(
                AppUtils.getH5UrlWithRelocale(owner.activity,newsEntity.getJumpUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(newsEntity.getJumpUrl()));
        intent.putExtra("intent_webview_share_type",ModeCodes.MODE_TWO);
        owner.activity.startActivity(intent);
    }

}
