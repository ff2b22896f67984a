/*
 * Turns a list of hot areas into an Observable that emits each item in list order, so later stream
 * steps can handle areas one at a time.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.response.SplashRet;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * List to item
 */
class HotAreaListFlattener implements Func1<List<SplashRet.HotAreas>, Observable<SplashRet.HotAreas>> {

    final HomeFragment fragment;

    HotAreaListFlattener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<SplashRet.HotAreas> call(List<SplashRet.HotAreas> hotAreas) {
        // Observable.from emits the items and then completes; an empty list completes at once with
        // nothing emitted.
        return Observable.from(hotAreas);
    }

}
