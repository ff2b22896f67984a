/*
 * Opens a competition entry's signup page in WebViewActivity when its view is tapped, with no
 * debounce. The page URI is the signup URL passed through AppUtils.getH5UrlWithRelocale, the
 * origin URI is the raw signup URL, and MODE_TWO is passed as the share type. The application
 * context builds the intent, and the adapter's activity starts it.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class SignupUrlClickListener implements View.OnClickListener {
    final CompetitionOrientActivity.CompetitionOrientAdapter adapter;
    final GetLocationActivityListRet.CompetitionActivityEntity entity;

    SignupUrlClickListener(CompetitionOrientActivity.CompetitionOrientAdapter adapter,
                           GetLocationActivityListRet.CompetitionActivityEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.getApplicationContext(),
                WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri
                .parse(AppUtils.getH5UrlWithRelocale(adapter.activity, entity.getSignupUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(entity.getSignupUrl()));
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        adapter.activity.startActivity(intent);
    }
}
