/*
 * Opens the latest activity's sign-up page in WebViewActivity on a debounced click from the home
 * fragment. The loaded URI is the getH5UrlWithRelocale result, the raw sign-up URL goes along as
 * the origin URI, and the share type is ModeCodes.MODE_TWO.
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

class SignupUrlClickListener3 extends DebouncedClickListener {

    final CompetitionHomeFragment homeFragment;
    /**
     * The entity is captured at construction, so a different latest activity needs a new listener.
     */
    final GetLocationActivityListRet.CompetitionLastActivityEntity lastActivityEntity;

    SignupUrlClickListener3(CompetitionHomeFragment homeFragment,
            GetLocationActivityListRet.CompetitionLastActivityEntity lastActivityEntity) {
        this.homeFragment = homeFragment;
        this.lastActivityEntity = lastActivityEntity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        Intent intent = new Intent(homeFragment.getActivity(), WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(
                AppUtils.getH5UrlWithRelocale(homeFragment.getActivity(),lastActivityEntity.getSignupUrl())));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(lastActivityEntity.getSignupUrl()));
        intent.putExtra("intent_webview_share_type",ModeCodes.MODE_TWO);
        homeFragment.startActivity(intent);
    }

}
