/*
 * Opens an activity entity's signup URL in WebViewActivity when tapped on the home screen; an
 * empty or null URL makes the tap do nothing. The intent matches HonorUrlClickListener's, only
 * built from getSignupUrl.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetLocationActivityListRet;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

class SignupUrlClickListener2    extends DebouncedClickListener
    {
        final CompetitionHomeFragment fragment;
        final GetLocationActivityListRet.CompetitionActivityEntity entity;

        SignupUrlClickListener2(CompetitionHomeFragment f,
                               GetLocationActivityListRet.CompetitionActivityEntity a) {
            fragment = f;
            entity = a;
        }

        @Override
        public void onNoDoubleClick(View v) {
            if (!TextUtils.isEmpty(entity.getSignupUrl())) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                // WEB_VIEW_URI carries the URL after AppUtils.getH5UrlWithRelocale has processed
                // it, and WEB_VIEW_ORIGIN_URI keeps the raw signup URL. The share type is
                // ModeCodes.MODE_TWO.
                intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI",
                        Uri.parse(AppUtils.getH5UrlWithRelocale(fragment.getActivity(),
                                entity.getSignupUrl())));
                intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI",
                        Uri.parse(entity.getSignupUrl()));
                intent.putExtra("intent_webview_share_type",
                        ModeCodes.MODE_TWO);

                fragment.startActivity(intent);
            }
        }
    }
