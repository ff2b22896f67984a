/*
 * Predicate that passes a banner response only when it exists and holds at least one hot area, so
 * null and empty responses are dropped before anything reads the list.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.api.response.SplashRet;

import rx.functions.Func1;

class NonEmptyBannerFilter implements Func1<SplashRet.BannerVec, Boolean> {
    final HotAreaActivity activity;

    NonEmptyBannerFilter(HotAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(SplashRet.BannerVec bannerVec) {
        return bannerVec != null
            && bannerVec.getHotAreas() != null
            && bannerVec.getHotAreas().size() > 0;
    }
}
