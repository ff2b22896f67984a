/*
 * Turns the ordered hot-area list into a stream that emits each area in list order and then
 * completes; an empty list completes without emitting anything.
 */
package com.calvitia.sports.hotarea;

import com.calvitia.sports.api.response.SplashRet;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class HotAreaListFlattener implements Func1<List<SplashRet.HotAreas>, Observable<SplashRet.HotAreas>> {
    final HotAreaActivity activity;

    HotAreaListFlattener(HotAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<SplashRet.HotAreas> call(List<SplashRet.HotAreas> hotAreas) {
        return Observable.from(hotAreas);
    }
}
