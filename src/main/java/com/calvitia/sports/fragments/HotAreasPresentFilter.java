package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.SplashRet;

import rx.functions.Func1;

class HotAreasPresentFilter implements Func1<SplashRet.BannerVec, Boolean> {
    final HomeFragment fragment;

    HotAreasPresentFilter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(SplashRet.BannerVec bannerVec) {
        // This passes only when the fragment knows its location and the banner carries at least one
        // hot area.
        return fragment.currentLatLonPoint != null
                && bannerVec != null
                && bannerVec.getHotAreas() != null
                && bannerVec.getHotAreas().size() > 0;
    }
}
