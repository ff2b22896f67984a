/*
 * Reacts to a banner emission by making the owner view's arrow image visible. The banner value
 * itself is not inspected.
 */
package com.calvitia.sports.data;

import android.view.View;

import com.calvitia.sports.api.response.SplashRet;

import rx.functions.Action1;

class BannerVisibilityAction implements Action1<SplashRet.BannerVec> {
    
    final   PedometerHistoryChildView owner;
    BannerVisibilityAction (PedometerHistoryChildView _owner){
        this.owner = _owner;
    }

    @Override
    public void call(SplashRet.BannerVec bannerVec) {
        // Showing the arrow also opens the row to clicks, since ArrowShownFilter only lets clicks
        // through while this image is shown.
        this.owner.arrowImage.setVisibility(View.VISIBLE);
    }
}
