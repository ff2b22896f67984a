/*
 * Rx map function that turns a splash banner into its list of hot areas. It keeps a HomeFragment
 * reference but reads only the banner it is given.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.SplashRet;

import java.util.List;

import rx.functions.Func1;

class BannerToHotAreasFunc implements Func1<SplashRet.BannerVec, List<SplashRet.HotAreas>> {
    final HomeFragment fragment;

    BannerToHotAreasFunc(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<SplashRet.HotAreas> call(SplashRet.BannerVec bannerVec) {
        return bannerVec.getHotAreas();
    }
}
