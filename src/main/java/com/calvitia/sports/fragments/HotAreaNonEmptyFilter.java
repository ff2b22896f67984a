/*
 * Filter predicate that passes a hot area only when its regions list is non-null and holds at
 * least one region, so later steps can iterate it safely.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.SplashRet;

import rx.functions.Func1;

class HotAreaNonEmptyFilter implements Func1<SplashRet.HotAreas, Boolean> {

    final HomeFragment fragment;

    HotAreaNonEmptyFilter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(SplashRet.HotAreas entity) {
        return entity.regions != null && entity.regions.size() > 0;
    }

}
